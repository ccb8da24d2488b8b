// Stand-in for Tencent UGCKit (not served by any registry): the kit's record of the signed-in user, whose id keys
// the uploads; it holds what setUserId stored.
package com.tencent.qcloud.ugckit.module.upload;

public class TCUserMgr {
    private static TCUserMgr sInstance;
    private String mUserId = "";

    public static synchronized TCUserMgr getInstance() {
        if (sInstance == null) {
            sInstance = new TCUserMgr();
        }
        return sInstance;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
