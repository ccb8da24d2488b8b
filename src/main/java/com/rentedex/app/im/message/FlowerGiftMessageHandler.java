/*
 * Registers FlowerGiftMessage with the Rong library's MessageHandler, so the library calls
 * decodeMessage and encodeMessage for that type. Both read values from the message and leave the
 * message and the model as they received them.
 */
package com.rentedex.app.im.message;

import android.content.Context;

import io.rong.imlib.model.Message;
import io.rong.message.MessageHandler;

public class FlowerGiftMessageHandler extends MessageHandler<FlowerGiftMessage> {

    private static final String TAG = "FlowerGiftMessageHandler";

    public FlowerGiftMessageHandler(Context context) {
        super(context);
    }

    @Override
    public void decodeMessage(Message message, FlowerGiftMessage model) {
        int messageId = message.getMessageId();
        // A message id of 0 is the only case in which the sent time is read.
        if (messageId == 0) {
            long sentTime = message.getSentTime();

        }
    }

    @Override
    public void encodeMessage(Message message) {
        FlowerGiftMessage messageContent = (FlowerGiftMessage) message.getContent();

    }
}
