/*
 * Runs after the private true-words command message is sent. On success it records the
 * conversation when the chosen status is agreement, then resends the chosen option as a plain text
 * message. It reads the option list and original message through the listener's OptionAdapter, and
 * needs the listener's position to index that list.
 */
package app.chat.message2;

import app.chat.message.TaskExecutor;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONObject;

public class SendStatusCallback implements IRongCallback.ISendMessageCallback {
    public final TrueWordsClickListener listener;
    public final JSONObject status;

    public SendStatusCallback(TrueWordsClickListener listener, JSONObject status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void onSuccess(Message message) {
        // optString returns an empty string when the key is missing, so only an exact "同意" status
        // schedules the database write.
        if ("同意".equals(status.optString("status"))) {
            // The database insert runs on TaskExecutor, away from the callback thread.
            TaskExecutor.getInstance().execute(new SaveRoomTask(this, message));
        }
        // Drops the option's number prefix up to its last dot. For example, "1.同意" gives "同意".
        TextMessage content = TextMessage.obtain(
                ((String) TrueWordsMessageProvider.OptionAdapter.getOptionValues(listener.holder).get(listener.position))
                        .substring(((String) TrueWordsMessageProvider.OptionAdapter.getOptionIds(listener.holder).get(listener.position)).lastIndexOf(".") + 1));
        io.rong.imlib.model.Message newMessage = io.rong.imlib.model.Message.obtain(
                TrueWordsMessageProvider.OptionAdapter.getMessage(listener.holder).getTargetId(),
                TrueWordsMessageProvider.OptionAdapter.getMessage(listener.holder).getConversationType(),
                content);
        // The text goes to the same target and conversation type as the original true-words
        // message.
        RongIM.getInstance().sendMessage(newMessage, null, null, null, new SendResultCallback(this));
    }

    /**
     * Attach and error events are ignored, so a failed command sends no text.
     */
    @Override
    public void onAttached(io.rong.imlib.model.Message message) {
    }

    @Override
    public void onError(io.rong.imlib.model.Message message, io.rong.imlib.RongIMClient.ErrorCode errorCode) {
    }
}
