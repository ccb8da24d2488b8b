/*
 * A comment with its author, text, creation time and reply count. Moment comments and date
 * comments share it; DateComment extends it without adding anything. The class is Serializable, so
 * it can travel in a Bundle or an Intent.
 */
package com.rentedex.app.bean;

import java.io.Serializable;

/**
 * 评论基类，动态评论与约会评论共用
 */
public class Comment implements Serializable {
    public String id;
    /**
     * The author, shown as a full UserInfo.
     */
    public UserInfo user;
    public String content;
    /**
     * Kept as the string it arrives as; nothing here parses it.
     */
    public String createTime;
    // 回复数
    public int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
