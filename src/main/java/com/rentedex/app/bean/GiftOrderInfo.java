/*
 * Holds the id of a gift order.
 */
package com.rentedex.app.bean;

/**
 * 礼物订单
 */
public class GiftOrderInfo {
    public String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
