/*
 * Figures for the invite home page: how many people were invited directly and at the second level,
 * how many of them are women, and the coins earned. It also carries a ShareInfo, whose title,
 * description and link make up the share message.
 */
package com.rentedex.app.bean;

/**
 * 邀请首页：一级、二级及女性邀请人数和获得的星贝币
 */
public class InviteHome {
    /**
     * First-level invites; level2 counts the people those invitees brought in.
     */
    public int level1;
    public int level2;
    public int female;
    /**
     * Coins earned from inviting.
     */
    public int pxb;
    public ShareInfo shareInfo;

    /**
     * 分享链接
     */
    public static class ShareInfo {
        /**
         * The title of the share card; desc and url complete it.
         */
        public String title;
        public String desc;
        public String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public int getLevel1() {
        return level1;
    }

    public void setLevel1(int level1) {
        this.level1 = level1;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public int getFemale() {
        return female;
    }

    public void setFemale(int female) {
        this.female = female;
    }

    public int getPxb() {
        return pxb;
    }

    public void setPxb(int pxb) {
        this.pxb = pxb;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
