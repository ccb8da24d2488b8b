/*
 * Two int fields with plain accessors that read or write them directly; either field reads 0 until
 * set.
 */
package com.rentedex.app.invite.bean;

/**
 * 下单结果
 */
public class GameSubmitBean {
    public int id;
    public int userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
