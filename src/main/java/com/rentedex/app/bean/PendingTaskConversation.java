/*
 * Holds the status of one task conversation between userId and toUserId while it is kept outside
 * the database. The only constructor takes all three values, and status is a plain int whose range
 * is not checked here.
 */
package com.rentedex.app.bean;

/**
 * 尚未写入数据库的任务会话状态
 */
public class PendingTaskConversation {
    public String userId;
    public String toUserId;
    public int status;

    public PendingTaskConversation(String userId, String toUserId, int status) {
        this.userId = userId;
        this.toUserId = toUserId;
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
