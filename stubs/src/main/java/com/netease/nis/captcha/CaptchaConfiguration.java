// Stand-in for the NetEase Yidun captcha SDK (io.github.yidun:captcha; not served by any
// registry): the captcha's settings, built once per verification.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {

    public enum ModeType {
        MODE_CAPTCHA
    }

    final String captchaId;
    final ModeType mode;
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder) {
        captchaId = builder.captchaId;
        mode = builder.mode;
        listener = builder.listener;
    }

    public static class Builder {

        private String captchaId;
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder mode(ModeType mode) {
            this.mode = mode;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this);
        }
    }
}
