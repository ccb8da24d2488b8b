// Stand-in for the RongCloud IM SDK (not served by any registry): a message as shown in the conversation screen.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** Reads and writes go to the stored message itself. */
public class UIMessage {
    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public String getUId() {
        return message.getUId();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public String getExtra() {
        return message.getExtra();
    }

    public void setExtra(String extra) {
        message.setExtra(extra);
    }
}
