// Stand-in for Tencent LiteAV/UGC SDK (not served by any registry): the facts of a video file.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static class TXVideoInfo {
        public int width;
        public int height;
        public long duration;
    }
}
