/*
 * Handles a tap on a true-words option. For anything but an authorized type-2 message, it sends
 * the option text, without its number, as a plain text message. For an authorized type-2 message
 * that was received, it sends a CommandPrivateTrueWords command whose JSON status is the option
 * text. SendStatusCallback then follows that command with the text message. Tapping an option on
 * an authorized type-2 message this user sent does nothing.
 */
package app.chat.message2;

import android.view.View;

import com.rentedex.app.im.message.TrueWordsMessage;

import io.rong.imkit.RongIM;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import org.json.JSONObject;

public class TrueWordsClickListener implements View.OnClickListener {
    public final TrueWordsMessageProvider.OptionAdapter holder;
    public final int position;

    public TrueWordsClickListener(TrueWordsMessageProvider.OptionAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TrueWordsMessage content = (TrueWordsMessage) TrueWordsMessageProvider.OptionAdapter.getMessage(holder).getContent();
        // Type 2 with authorization takes the command path; every other case falls back to plain
        // text right away.
        if (content.getMessageType() != 2 || !content.isAuthorize()) {
            // All the OptionAdapter getters return the same data set, so this is one string with
            // everything up to its last dot removed. For example, "2.No" gives "No".
            TextMessage textMessage = TextMessage.obtain(((String) TrueWordsMessageProvider.OptionAdapter.getOptionNames(holder).get(position))
                    .substring(((String) TrueWordsMessageProvider.OptionAdapter.getOptionKeys(holder).get(position)).lastIndexOf(".") + 1));
            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(
                    TrueWordsMessageProvider.OptionAdapter.getMessage(holder).getTargetId(),
                    TrueWordsMessageProvider.OptionAdapter.getMessage(holder).getConversationType(),
                    textMessage);
            RongIM.getInstance().sendMessage(message, null, null, null, new FallbackSendCallback(this));
            return;
        }
        // Only the receiving side answers with a command; the sender's own taps fall through to no
        // action.
        if (TrueWordsMessageProvider.OptionAdapter.getMessage(holder).getMessageDirection() != io.rong.imlib.model.Message.MessageDirection.SEND) {
            JSONObject status = new JSONObject();
            try {
                // The status is the option text without its number prefix. If put throws, the
                // status stays empty and the command is still sent.
                status.put("status", ((String) TrueWordsMessageProvider.OptionAdapter.getOptionLabels(holder).get(position))
                        .substring(((String) TrueWordsMessageProvider.OptionAdapter.getOptionPaths(holder).get(position)).lastIndexOf(".") + 1));
            } catch (Exception ignored) {
            }
            // The command carries the JSON text, for example {"status":"No"}.
            CommandMessage commandMessage = CommandMessage.obtain("CommandPrivateTrueWords", status.toString());
            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(
                    TrueWordsMessageProvider.OptionAdapter.getMessage(holder).getTargetId(),
                    TrueWordsMessageProvider.OptionAdapter.getMessage(holder).getConversationType(),
                    commandMessage);
            // The status object is handed to the callback, which uses it to decide whether to save
            // the conversation.
            RongIM.getInstance().sendMessage(message, null, null, null, new SendStatusCallback(this, status));
        }
    }
}
