// Stand-in for the RongCloud IM SDK (not served by any registry): one user's typing state in a conversation.
package io.rong.imlib.typingmessage;

public class TypingStatus {
    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    public String getUserId() {
        return userId;
    }

    /** The type name (MessageTag value) of the content being typed, e.g. text or voice. */
    public String getTypingContentType() {
        return typingContentType;
    }

    public long getSentTime() {
        return sentTime;
    }
}
