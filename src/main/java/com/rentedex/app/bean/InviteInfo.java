/*
 * One page of invited users, with the member and non-member totals alongside.
 */
package com.rentedex.app.bean;

import java.util.List;

/**
 * 我邀请的用户：会员与非会员人数及本页用户
 */
public class InviteInfo {
    /**
     * Totals that cover all invitees, not only the users in this page's list.
     */
    public int vipCount;
    public int userCount;
    public List<InviteUser> users;

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public List<InviteUser> getUsers() {
        return users;
    }

    public void setUsers(List<InviteUser> users) {
        this.users = users;
    }
}
