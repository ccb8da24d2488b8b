/*
 * An entry in the banned-users list, holding a user name and a status code.
 */
package com.rentedex.app.bean;

/**
 * 小黑屋记录：type 1 已封号，2 已处理
 */
public class BlockItem {
    public String userName;
    /**
     * 1 for a banned account, 2 for a handled case.
     */
    public int type;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
