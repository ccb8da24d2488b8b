// Stand-in for the Alibaba Cloud real-person verification SDK (com.alibaba.security; not served by
// any registry): the outcome of a verification.
package com.alibaba.security.realidentity;

public enum ALRealIdentityResult {
    AUDIT_PASS(1),
    AUDIT_FAIL(2),
    /** No outcome, e.g. the user cancelled; the code passed with it says why. */
    AUDIT_NOT(-1);

    public final int audit;

    ALRealIdentityResult(int audit) {
        this.audit = audit;
    }
}
