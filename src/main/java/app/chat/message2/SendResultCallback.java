package app.chat.message2;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Sends the echoed option text after the status command; the result is not used.
 */
public class SendResultCallback implements IRongCallback.ISendMessageCallback {
    public final SendStatusCallback callback;

    public SendResultCallback(SendStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
    }
}
