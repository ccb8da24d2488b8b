package com.rentedex.app.bean;

/**
 * 开屏广告：type 0 为图片，1 为视频；showTime 为展示秒数
 */
public class GdBean {
    public String showUrl;
    public int showTime;
    public int type;
    // 点击后打开的网页
    public String adUrl;

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
