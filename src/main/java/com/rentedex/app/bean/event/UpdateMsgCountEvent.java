/*
 * Event object holding one unread-message total, fixed in the constructor but still writable
 * through the public field or setter.
 */
package com.rentedex.app.bean.event;

/**
 * 未读消息总数
 */
public class UpdateMsgCountEvent {
    public int msgCount;

    public UpdateMsgCountEvent(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
