// Stand-in for the Alibaba Cloud real-person verification SDK (com.alibaba.security; not served by
// any registry): the face check runs in Alibaba's SDK and cloud, neither of which is here, so a
// started verification ends at once as not done ("-1", as when the user cancels), never as passed.
package com.alibaba.security.cloud;

import android.content.Context;

import com.alibaba.security.realidentity.ALRealIdentityCallback;
import com.alibaba.security.realidentity.ALRealIdentityResult;

public final class CloudRealIdentityTrigger {

    private CloudRealIdentityTrigger() {
    }

    public static void startVerifyByNative(Context context, String verifyToken, ALRealIdentityCallback callback) {
        callback.onAuditResult(ALRealIdentityResult.AUDIT_NOT, "-1");
    }
}
