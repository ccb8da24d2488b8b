package app.chat.message2;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Sends the chosen option of a true-words message when no status command applies; the result is not used.
 */
public class FallbackSendCallback implements IRongCallback.ISendMessageCallback {
    public final TrueWordsClickListener listener;

    public FallbackSendCallback(TrueWordsClickListener listener) {
        this.listener = listener;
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
