/*
 * Describes one album photo: its id, image address, a type code, an unlock price, and two flags.
 * One flag records whether a burn-after-reading photo has been viewed, the other whether a paid
 * photo has been unlocked. The class is Serializable, so it can travel in a Bundle or an Intent.
 * The flag setters are named setBurn and setUnlock after the fields.
 */
package com.rentedex.app.bean;

import java.io.Serializable;

/**
 * 相册照片：type 0 普通，1 阅后即焚，2 红包照片（price 为解锁价格）
 */
public class AlbumPhoto implements Serializable {
    public long id;
    public String imgUrl;
    public int type;
    /**
     * Has meaning only for type 2, where it is the price to unlock the photo.
     */
    public int price;
    // 阅后即焚照片是否已看过
    public boolean isBurn;
    // 红包照片是否已解锁
    public boolean isUnlock;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isBurn() {
        return isBurn;
    }

    public void setBurn(boolean burn) {
        this.isBurn = burn;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        this.isUnlock = unlock;
    }
}
