/*
 * Immutable-by-convention pair of strings set together in the constructor, though the public
 * fields and setters still allow either one to be replaced later.
 */
package com.rentedex.app.bean.event;

public class CaptchaValidateEvent {
    public String mobile;
    public String validate;

    /**
     * Both values are stored as given, with no null or format check.
     */
    public CaptchaValidateEvent(String mobile, String validate) {
        this.mobile = mobile;
        this.validate = validate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getValidate() {
        return validate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }
}
