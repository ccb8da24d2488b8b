/*
 * A Rong IM send callback that only logs, under the FansMessageSender tag. Success logs the
 * message's target id, failure logs the error code, and the attached event does nothing.
 */
package app.common.util;

import android.util.Log;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Logs how a message sent by FansMessageSender ended.
 */
public class SendMessageCallback implements IRongCallback.ISendMessageCallback {
    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        Log.d("FansMessageSender", "sent to " + message.getTargetId());
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        Log.w("FansMessageSender", "send failed: " + errorCode);
    }
}
