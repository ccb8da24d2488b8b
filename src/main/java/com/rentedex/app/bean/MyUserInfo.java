/*
 * Extends UserInfo with the signed-in user's third-party account names, guard-list visibility and
 * home page background, and inherits every profile field.
 */
package com.rentedex.app.bean;

/**
 * 当前登录用户，比 UserInfo 多出第三方账号绑定信息
 */
public class MyUserInfo extends UserInfo {
    public String openIdQq;
    public String wxName;
    public String qqName;
    // 是否公开守护榜
    public boolean showGuard;
    // 个人主页背景图
    public String bgUrl;

    /**
     * showGuard and bgUrl have getters but no setters here, so they are written through their
     * public fields.
     */
    public boolean isShowGuard() {
        return showGuard;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    /**
     * Only forwards to the inherited setFollow, which sets isFollow; isFollowed is left unchanged.
     */
    public void updateFollowFlag(boolean follow) {
        setFollow(follow);
    }

    public String getOpenIdQq() {
        return openIdQq;
    }

    public void setOpenIdQq(String openIdQq) {
        this.openIdQq = openIdQq;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }
}
