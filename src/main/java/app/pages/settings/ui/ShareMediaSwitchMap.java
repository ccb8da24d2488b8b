package app.pages.settings.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;

// Maps share platforms to the case indices used when switching over them.
public final class ShareMediaSwitchMap {
    public static final int[] $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA = new int[SHARE_MEDIA.values().length];

    static {
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.WEIXIN.ordinal()] = 1;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QQ.ordinal()] = 2;
    }
}
