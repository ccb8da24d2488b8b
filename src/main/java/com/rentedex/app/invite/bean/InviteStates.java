/*
 * One int code with accessors; unset, it reads 0, the under-review value.
 */
package com.rentedex.app.invite.bean;

/**
 * 实名认证状态：1 已认证，0 审核中，其它为未认证
 */
public class InviteStates {
    public int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
