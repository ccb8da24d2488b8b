/*
 * Groups the signed-in user's profile with the counters shown on their home page. The int counters
 * start at 0, while user and visitors start at null until they are set, so readers should check
 * both references before use.
 */
package com.rentedex.app.bean;

import java.util.List;

/**
 * 当前登录用户信息及个人主页计数
 */
public class LoginUserInfo {
    public MyUserInfo user;
    // 未读粉丝数
    public int unread_fans;
    // 动态数
    public int activity;
    /**
     * Total fan count, kept separately from unread_fans, which counts only fans not yet seen.
     */
    public int fans;
    public int fllow;
    public int partyCount;
    public int photoCount;
    // 阅后即焚照片数
    public int burnCount;
    // 最近访客头像
    public List<String> visitors;

    public MyUserInfo getUser() {
        return user;
    }

    public void setUser(MyUserInfo user) {
        this.user = user;
    }

    public int getUnread_fans() {
        return unread_fans;
    }

    public void setUnread_fans(int unread_fans) {
        this.unread_fans = unread_fans;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFllow() {
        return fllow;
    }

    public void setFllow(int fllow) {
        this.fllow = fllow;
    }

    public int getPartyCount() {
        return partyCount;
    }

    public void setPartyCount(int partyCount) {
        this.partyCount = partyCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getBurnCount() {
        return burnCount;
    }

    public void setBurnCount(int burnCount) {
        this.burnCount = burnCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * object.
     */
    public List<String> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<String> visitors) {
        this.visitors = visitors;
    }
}
