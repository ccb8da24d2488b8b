/*
 * Holds one evaluation message: the sending user as a UserInfo object, the text, and a creation
 * time kept as a String with no parsing.
 */
package com.rentedex.app.bean.msg;

import com.rentedex.app.bean.UserInfo;

/**
 * 评价消息
 */
public class EvaluateMsg {
    public UserInfo user;
    public String content;
    public String createTime;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
