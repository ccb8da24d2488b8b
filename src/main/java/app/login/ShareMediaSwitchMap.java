/*
 * Maps SHARE_MEDIA ordinals to case numbers for an int switch: WEIXIN gives 1, QQ gives 2, and any
 * other platform stays 0, which matches no case.
 */
package app.login;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareMediaSwitchMap {
    public static final int[] $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA = new int[SHARE_MEDIA.values().length];

    static {
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.WEIXIN.ordinal()] = 1;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QQ.ordinal()] = 2;
    }
}
