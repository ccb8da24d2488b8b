/*
 * One invited user as the invite list shows them: nickname, avatar, gender code and join time.
 */
package com.rentedex.app.bean;

/**
 * 被邀请的用户
 */
public class InviteUser {
    public String nickName;
    public String headUrl;
    /**
     * Gender as an int code; createTime stays a string as sent.
     */
    public int gender;
    public String createTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
