/*
 * Holds one row of a ranking: a user's id, nickname, avatar URL, gender, follow flag and amount,
 * each with a plain getter and setter. isFollowed is kept as a String, not a boolean, so callers
 * compare its text.
 */
package com.rentedex.app.pages.moments.bean;

public class GiftRankingListBean {

    public int amount;
    public int gender;
    public String headUrl;
    public String isFollowed;
    public String nickName;
    /**
     * Starts at 0, where Gift_Bean's type starts at 1. Being transient, it is left out by
     * serializers that honour the modifier and keeps whatever value is set locally.
     */
    public transient int type = 0;
    public int userId;

    public int getAmount() {
        return amount;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
