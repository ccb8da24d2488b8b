// Stand-in for the NetEase Yidun captcha SDK (io.github.yidun:captcha; not served by any
// registry): the verification callbacks.
package com.netease.nis.captcha;

public interface CaptchaListener {

    void onReady();

    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onCancel();

    void onClose();
}
