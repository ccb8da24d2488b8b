/*
 * A mutable record of one conversation: its target id, its Rong conversation type and its unread
 * message count. It can be created empty and filled with setters, or built in one step with the
 * three-argument constructor.
 */
package app.chat.model;

import io.rong.imlib.model.Conversation;

public class ConversationInfo {
    public String targetId;
    public Conversation.ConversationType type;
    public int unreadCount;

    /**
     * Leaves the target id and type null and the unread count 0 until the setters are called.
     */
    public ConversationInfo() {
    }

    public Conversation.ConversationType getType() {
        return this.type;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public ConversationInfo(String targetId, Conversation.ConversationType type, int unreadCount) {
        this.targetId = targetId;
        this.type = type;
        this.unreadCount = unreadCount;
    }

    public void setType(Conversation.ConversationType type) {
        this.type = type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
