/*
 * Plain data holder for one gift message's state. It has four string identifiers plus integer gift
 * type and status fields, each readable and writable both directly as a public field and through a
 * getter/setter pair. There is no constructor, so unset strings stay null and unset ints stay 0.
 */
package com.rentedex.app.bean.cmd;

public class GiftReceivedStatus {
    public String msgUid;
    public String orderId;
    public String name;
    public String targetId;
    public int giftType;

    public int getGiftType() {
        return giftType;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Declared after the accessors that use it; Java resolves fields regardless of position, so
     * getStatus and setStatus already work on this field.
     */
    public int status;

}
