/*
 * Holds the return status code of a gift.
 */
package com.rentedex.app.bean;

/**
 * 礼物退还状态
 */
public class GiftStateBean {
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
