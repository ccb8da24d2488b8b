/*
 * One int type with accessors; unset, it reads 0, the invitation-order case.
 */
package com.rentedex.app.invite.bean;

/**
 * 订单列表项：type 0 邀约订单，1 陪玩订单
 */
public class InviterBean {
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
