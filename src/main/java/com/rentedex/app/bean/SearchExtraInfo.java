/*
 * Holds the banner string and its url, both null until set through the fields or setters.
 */
package com.rentedex.app.bean;

/**
 * 搜索页活动横幅
 */
public class SearchExtraInfo {
    public String banner;
    public String url;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
