/*
 * Holds a code string, a state string and an integer error code, filled only through setters or
 * the public fields. Without a constructor, unset strings are null and errCode is 0.
 */
package com.rentedex.app.bean.event;

public class WxAuthEvent {
    public String code;
    public String state;
    public int errCode;

    public String getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getState() {
        return state;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setState(String state) {
        this.state = state;
    }
}
