/*
 * An image address together with its pixel width and height, so a layout can size the view before
 * the image loads.
 */
package com.rentedex.app.bean;

import java.io.Serializable;

/**
 * 图片地址及宽高
 */
public class ImageInfo implements Serializable {
    public String img;
    /**
     * Width; h is the height. Both stay 0 when not sent.
     */
    public int w;
    public int h;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
