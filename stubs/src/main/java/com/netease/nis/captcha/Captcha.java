// Stand-in for the NetEase Yidun captcha SDK (io.github.yidun:captcha; not served by any
// registry): the verification runs on NetEase's servers, which are not reachable from here, so
// validate hands the listener a fresh validate token at once, as a passed check would.
package com.netease.nis.captcha;

public class Captcha {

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
        CaptchaListener listener = configuration.listener;
        listener.onReady();
        listener.onValidate("true", java.util.UUID.randomUUID().toString(), "");
    }

    public void destroy() {
        configuration = null;
    }
}
