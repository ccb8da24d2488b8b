/*
 * Plain public holder pairing a Rong conversation type with its target id.
 */
package com.rentedex.app.im.model;

import io.rong.imlib.model.Conversation;

public class ConversationRecord {

    public Conversation.ConversationType conversationType;

    public String targetId;
}
