// Stand-in for Umeng Share (com.umeng.umsdk:share-core; not served by any registry): sign-in settings.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** Whether fetching the user's profile signs in again each time. */
    public void isNeedAuthOnGetUserInfo(boolean needAuthOnGetUserInfo) {
        this.needAuthOnGetUserInfo = needAuthOnGetUserInfo;
    }
}
