/*
 * A blacklisted user, with every UserInfo field inherited plus a flag marking a local unblock.
 */
package com.rentedex.app.bean;

/**
 * 黑名单中的用户，isUnblock 为 true 表示已在本地取消拉黑
 */
public class BlacklistUser extends UserInfo {
    /**
     * Set only on this side, so the list can show the change before it is reloaded.
     */
    public boolean isUnblock;

    public boolean isUnblock() {
        return isUnblock;
    }

    public void setUnblock(boolean unblock) {
        this.isUnblock = unblock;
    }
}
