/*
 * Registers FlowerGiftMessage with the Rong message-handler base class. The handler is built from
 * an Android Context, and its decode and encode hooks leave both the message and its content
 * unchanged.
 */
package app.chat.message2;

import android.content.Context;

import com.rentedex.app.im.message.FlowerGiftMessage;

import io.rong.imlib.model.Message;
import io.rong.message.MessageHandler;

public class FlowerGiftMessageHandler extends MessageHandler<FlowerGiftMessage> {
    public static final String TAG = "FlowerGiftMessageHandler";

    public FlowerGiftMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, FlowerGiftMessage flowerGiftMessage) {
        // Builds local strings from the message id, and also from the sent time when the id is 0.
        // The strings are not stored or returned.
        String str = "";
        String str2 = str + message.getMessageId();
        if (message.getMessageId() == 0) {
            str = str + message.getSentTime();
        }
    }

    @Override
    public void encodeMessage(Message message) {
        FlowerGiftMessage flowerGiftMessage = (FlowerGiftMessage) message.getContent();
    }
}
