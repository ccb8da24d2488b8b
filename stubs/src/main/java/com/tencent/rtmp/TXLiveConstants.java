// Stand-in for Tencent LiteAV/UGC SDK (not served by any registry): render constants of the player.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
