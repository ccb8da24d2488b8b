/*
 * Plain mutable holder pairing a Tencent VOD player with its view, video path, start and end
 * times, and a loaded flag.
 */
package app.moment.player;

import android.view.View;

import com.tencent.rtmp.TXVodPlayer;

/**
 * 播放器持有者
 */

public class PlayerHolder {
    public TXVodPlayer player;
    public View container;
    public String videoPath;
    public int startTime;
    public int endTime;
    public boolean loaded;
}
