/*
 * An OSS progress callback that logs each event under the OssUtils tag as object key, bytes sent
 * and total bytes, for example "k: 1024/4096".
 */
package app.common.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Logs the progress of an OSS upload.
 */
public class UploadProgressLogger implements OSSProgressCallback<PutObjectRequest> {
    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        Log.d("OssUtils", request.getObjectKey() + ": " + currentSize + "/" + totalSize);
    }
}
