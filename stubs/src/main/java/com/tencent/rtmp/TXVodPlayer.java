// Stand-in for Tencent LiteAV/UGC SDK (not served by any registry): the VOD video player, a renderer. Nothing is
// decoded or drawn. A local video file (a path or a file:// URL) plays on a clock: startPlay reports prepared (2013)
// and its size (2009), playing reports begin (2004) and first frame (2003), and when the file's length has run
// (paused time not counted) it reports the end (2006); resume after the end plays it again. Any other URL (a network
// stream) reports a play error (-2301, as the SDK does when it cannot reach the stream). Events reach the listener
// on the main thread; seek and mute only keep their state.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Unlike the SDK's player, which draws into the player view, applies render rotation and mode and
 * uses the cache config, this one only stores those settings, ignores clearLastFrame and sends no
 * progress events while playing. Position is playedMs plus the time since startedAt while playing;
 * pause adds the elapsed time to playedMs, and seek clamps to 0..duration, so seek(90) on a 60 s
 * file lands at 60000 ms and a later resume restarts from 0; the end event is posted for the time
 * left.
 */
public class TXVodPlayer {
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;
    private static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_EVT_CHANGE_RESOLUTION = 2009;
    private static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private boolean autoPlay = true;
    private boolean mute;
    private int renderRotation;
    private int renderMode;
    private String url;

    private boolean prepared;
    private boolean playing;
    private long durationMs;
    private long playedMs;
    private long startedAt;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            playing = false;
            playedMs = durationMs;
            report(PLAY_EVT_PLAY_END, new Bundle());
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    private void report(final int event, final Bundle param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPlayEvent(TXVodPlayer.this, event, param);
            }
        });
    }

    private static File localFile(String playUrl) {
        if (playUrl == null) return null;
        if (playUrl.startsWith("file://")) return new File(Uri.parse(playUrl).getPath());
        if (playUrl.startsWith("/")) return new File(playUrl);
        return null;
    }

    public int startPlay(String playUrl) {
        stopPlay(true);
        url = playUrl;
        File file = localFile(playUrl);
        if (file == null || !file.isFile()) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", "cannot play " + url);
            report(PLAY_ERR_NET_DISCONNECT, param);
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bundle size = new Bundle();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            size.putInt("EVT_PARAM1", (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            size.putInt("EVT_PARAM2", (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (RuntimeException e) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", "cannot read " + url);
            report(PLAY_ERR_NET_DISCONNECT, param);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        prepared = true;
        playedMs = 0;
        report(PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
        report(PLAY_EVT_CHANGE_RESOLUTION, size);
        if (autoPlay) begin();
        return 0;
    }

    private void begin() {
        if (playedMs >= durationMs) playedMs = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        report(PLAY_EVT_PLAY_BEGIN, new Bundle());
        report(PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        handler.postDelayed(endRunnable, durationMs - playedMs);
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        url = null;
        prepared = false;
        playing = false;
        return 0;
    }

    public void pause() {
        if (!playing) return;
        handler.removeCallbacks(endRunnable);
        playedMs += SystemClock.uptimeMillis() - startedAt;
        playing = false;
    }

    public void resume() {
        if (prepared && !playing) begin();
    }

    public void seek(int seconds) {
        if (!prepared) return;
        boolean wasPlaying = playing;
        pause();
        playedMs = Math.max(0, Math.min(durationMs, seconds * 1000L));
        if (wasPlaying) begin();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    private static long parse(String value) {
        if (value == null) return 0;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
