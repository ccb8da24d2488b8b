/*
 * Holds a conversation's target id and type as two public fields, with no behaviour.
 */
package app.publicservice.model;

import io.rong.imlib.model.Conversation;

public class ConversationInfo
{
    public String targetId;
    public Conversation.ConversationType conversationType;
}
