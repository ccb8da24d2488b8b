/*
 * A home page banner with an image and a type code that decides what a tap opens. Only one of
 * targetId and adUrl applies.
 */
package com.rentedex.app.bean;

/**
 * 首页横幅：type 1 打开话题 targetId，2 打开网页 adUrl
 */
public class BannerInfo {
    public int type;
    public String imgUrl;
    /**
     * The topic to open when type is 1; it is a long, so 0 means unset.
     */
    public long targetId;
    /**
     * The web page to open when type is 2.
     */
    public String adUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
