/*
 * One received gift: the sending user, a description, the gift id and when it arrived. createTime
 * is kept as an unparsed string, giftId is a plain int with no lookup here, and user stays null
 * until set.
 */
package com.rentedex.app.bean;

/**
 * 收到的礼物消息
 */
public class ReceiveGiftMessage {
    public UserInfo user;
    public String description;
    public int giftId;
    public String createTime;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
