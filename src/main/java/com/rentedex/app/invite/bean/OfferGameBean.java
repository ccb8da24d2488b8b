/*
 * One int type with accessors; unset, it reads 0, the header-row case.
 */
package com.rentedex.app.invite.bean;

/**
 * 邀约详情列表项的基类：type 0 为头部，1 为内容
 */
public class OfferGameBean {
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
