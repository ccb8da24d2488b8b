/*
 * Has the same fields and constructor shape as the receive-side gift click object: message, order
 * and target ids plus a gift type, with the conversation type fixed at construction. Only the
 * class type distinguishes a refund from a receive.
 */
package com.rentedex.app.bean.event;

import io.rong.imlib.model.Conversation;

public class RefundGiftClickEvent {
    public String msgUid;
    public String orderId;
    public String targetId;
    public Conversation.ConversationType conversationType;
    public int giftType;

    /**
     * Arguments are stored unchecked, so null ids are kept as null.
     */
    public RefundGiftClickEvent(String msgUid, String orderId, String targetId, int giftType) {
        this.msgUid = msgUid;
        this.orderId = orderId;
        this.targetId = targetId;
        // Always PRIVATE on construction; only the setter can change it.
        this.conversationType = Conversation.ConversationType.PRIVATE;
        this.giftType = giftType;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
