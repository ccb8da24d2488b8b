/*
 * Describes auto-replies for a conversation type. Each config has a type, a name and a list of
 * items, and each item is a voice or text reply with content and a duration. It is plain data with
 * no logic.
 */
package app.publicservice.model;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class AutoReplyConfig {

    public Conversation.ConversationType type;
    public String name;
    public List<AutoReplyItem> items;

    public Conversation.ConversationType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<AutoReplyItem> getItems() {
        return items;
    }

    public void setType(Conversation.ConversationType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<AutoReplyItem> items) {
        this.items = items;
    }



    /**
     * One reply entry. Its type selects whether content is treated as voice or text.
     */
    public static class AutoReplyItem {

        public enum ReplyType {
            voice,
            text
        }

        public ReplyType type;
        public String content;
        public long duration;
    }

}
