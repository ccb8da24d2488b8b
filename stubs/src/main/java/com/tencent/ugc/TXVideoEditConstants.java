// Stand-in for Tencent LiteAV/UGC SDK (not served by any registry): the facts of a video file and the result of generating one.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXVideoInfo {
        public int width;
        public int height;
        public long duration;
    }
}
