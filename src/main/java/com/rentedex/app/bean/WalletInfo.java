/*
 * Wallet balances held as two ints, flower and pxb, plus the bound Alipay account as a string.
 * Being ints, the balances are whole units with no fractional part.
 */
package com.rentedex.app.bean;

/**
 * 钱包：小桃花、星贝币余额及绑定的支付宝账号
 */
public class WalletInfo {
    public int flower;
    public int pxb;
    public String alipay;

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getPxb() {
        return pxb;
    }

    public void setPxb(int pxb) {
        this.pxb = pxb;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
