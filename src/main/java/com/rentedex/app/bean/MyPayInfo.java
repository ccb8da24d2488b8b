/*
 * Pairs an integer amount to pay with its display text. The only constructor takes both, so there
 * is no no-argument form. Being Serializable, the object can be passed whole with Java
 * serialization.
 */
package com.rentedex.app.bean;

import java.io.Serializable;

/**
 * 待支付金额及其显示文字
 */
public class MyPayInfo implements Serializable {
    public int amount;
    public String amountDesc;

    public MyPayInfo(int amount, String amountDesc) {
        this.amount = amount;
        this.amountDesc = amountDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
    }
}
