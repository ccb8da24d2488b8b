// Stand-in for the Alibaba Cloud real-person verification SDK (com.alibaba.security; not served by
// any registry): told the outcome of a verification and its code.
package com.alibaba.security.realidentity;

public interface ALRealIdentityCallback {

    void onAuditResult(ALRealIdentityResult auditResult, String code);
}
