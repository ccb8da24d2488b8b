/*
 * The home page pop-ups; only the first entry is shown. Serializable lets it travel in a Bundle or
 * an Intent.
 */
package com.rentedex.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页弹窗，只展示第一条
 */
public class HomeTips implements Serializable {
    /**
     * May be null or empty, in which case there is no first entry to show.
     */
    public List<DialogBean> dialogs;

    /**
     * 一条弹窗：图片和点击后打开的网页
     */
    public static class DialogBean implements Serializable {
        /**
         * The image the pop-up shows; url is the page a tap opens.
         */
        public String imgUrl;
        public String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public List<DialogBean> getDialogs() {
        return dialogs;
    }

    public void setDialogs(List<DialogBean> dialogs) {
        this.dialogs = dialogs;
    }
}
