/*
 * Payment outcome event carrying a result code, a business type and a message. The ok and error
 * factories fix the result to 0 and -1. The public constructor accepts any code, such as -2 for a
 * cancel.
 */
package com.rentedex.app.bean.event;

/**
 * 支付结果：result 0 成功，-2 取消，其它为失败
 */
public class PayResultEvent {
    public int result;
    /**
     * Passed through unchanged so that listeners can tell which kind of purchase the result
     * belongs to.
     */
    public int bizType;
    public String msg;

    public PayResultEvent(int result, int bizType, String msg) {
        this.result = result;
        this.bizType = bizType;
        this.msg = msg;
    }

    public static PayResultEvent ok(int bizType, String msg) {
        return new PayResultEvent(0, bizType, msg);
    }

    public static PayResultEvent error(int bizType, String msg) {
        // -1 is neither 0 nor -2, so by the class comment it counts as a failure.
        return new PayResultEvent(-1, bizType, msg);
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
