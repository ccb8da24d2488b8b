/*
 * Maps each ALRealIdentityResult constant's ordinal to a case number so an int switch can branch
 * on the result: AUDIT_PASS gives 1, AUDIT_FAIL gives 2 and AUDIT_NOT gives 3.
 */
package app.login;

import com.alibaba.security.realidentity.ALRealIdentityResult;

public final class RealIdentityResultSwitchMap {
    /**
     * The array is sized to all constants; any constant not set below stays 0 and matches no case.
     */
    public static final int[] $SwitchMap$com$alibaba$security$realidentity$ALRealIdentityResult = new int[ALRealIdentityResult.values().length];

    static {
        $SwitchMap$com$alibaba$security$realidentity$ALRealIdentityResult[ALRealIdentityResult.AUDIT_PASS.ordinal()] = 1;
        $SwitchMap$com$alibaba$security$realidentity$ALRealIdentityResult[ALRealIdentityResult.AUDIT_FAIL.ordinal()] = 2;
        $SwitchMap$com$alibaba$security$realidentity$ALRealIdentityResult[ALRealIdentityResult.AUDIT_NOT.ordinal()] = 3;
    }
}
