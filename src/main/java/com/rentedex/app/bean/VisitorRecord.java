/*
 * One visitor entry pairing the visiting user with the visit time, which is kept as an unparsed
 * string.
 */
package com.rentedex.app.bean;

/**
 * 访客记录
 */
public class VisitorRecord {
    public UserInfo user;
    public String createTime;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
