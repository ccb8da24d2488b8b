/*
 * Wraps another OSSCompletedCallback and forwards each success or failure to it unchanged. The
 * same request, result and exception arguments are passed on. The only state is the wrapped
 * callback fixed at construction.
 */
package app.common.util;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Hands an OSS upload's end to the caller's callback.
 */
public class OssCallbackAdapter implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    private final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback;

    public OssCallbackAdapter(OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        callback.onSuccess(request, result);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Both exception arguments pass through as received, and the wrapped callback decides
        // which of them to use.
        callback.onFailure(request, clientException, serviceException);
    }
}
