/*
 * An OSS completion callback that only logs, under the OssUtils tag. Success logs the object key
 * and the ETag the server returned. Failure logs the object key at error level, with one of the
 * two exceptions.
 */
package app.common.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Logs how an OSS upload ended.
 */
public class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        Log.d("OssUtils", "uploaded " + request.getObjectKey() + ", ETag " + result.getETag());
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // The client exception is chosen when it is non-null, otherwise the service exception. If
        // that one is null too, Log.e records no stack trace.
        Log.e("OssUtils", "upload failed " + request.getObjectKey(), clientException != null ? clientException : serviceException);
    }
}
