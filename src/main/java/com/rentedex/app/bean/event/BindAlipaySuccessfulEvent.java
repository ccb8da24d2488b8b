/*
 * Carries one string given at construction, which can be read or replaced through the public field
 * or its accessors.
 */
package com.rentedex.app.bean.event;

public class BindAlipaySuccessfulEvent {
    public String alipay;

    public BindAlipaySuccessfulEvent(String alipay) {
        this.alipay = alipay;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
