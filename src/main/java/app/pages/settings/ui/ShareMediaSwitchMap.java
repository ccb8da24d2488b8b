package app.pages.settings.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;

// Maps share platforms to the case indices used when switching over them.
public final class ShareMediaSwitchMap {
    public static final int[] SHARE_MEDIA_CASES = new int[SHARE_MEDIA.values().length];

    static {
        SHARE_MEDIA_CASES[SHARE_MEDIA.WEIXIN.ordinal()] = 1;
        SHARE_MEDIA_CASES[SHARE_MEDIA.QQ.ordinal()] = 2;
    }
}
