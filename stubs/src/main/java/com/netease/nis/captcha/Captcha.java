// Stand-in for the NetEase Yidun captcha SDK (io.github.yidun:captcha; not served by any
// registry): the verification runs on NetEase's servers, which are not reachable from here, so
// validate reports an error to the listener and never a passed check.
package com.netease.nis.captcha;

public class Captcha {

    /** The code reported when no verification can be made. */
    private static final int NO_SERVICE = -1;

    private static final Captcha INSTANCE = new Captcha();

    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        configuration.listener.onError(NO_SERVICE, "captcha service not available");
    }

    public void destroy() {
        configuration = null;
    }
}
