/*
 * Reads a media file's duration in whole seconds with MediaMetadataRetriever, returning 0 on any
 * failure and always releasing the retriever.
 */
package app.common.util;

import android.media.MediaMetadataRetriever;

public class VideoUtils {
    public static int getVideoDuration(String filePath) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            // The metadata is in milliseconds and integer division truncates, so 59,999 ms gives
            // 59. A missing duration makes parseInt throw, which falls through to return 0.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
}
