/*
 * Holds one order placer's profile as plain public fields, each with a getter and setter that read
 * or write it directly. Ints read 0 and Strings read null until set.
 */
package com.rentedex.app.invite.bean;

/**
 * 下单人
 */
public class ViewReceiverBean {
    public int userId;
    public String nickName;
    public String headUrl;
    /**
     * gender is an int here but a String in CauseBean and GameOrderBean.
     */
    public int gender;
    /**
     * Spelled birthday, so the accessors are getBirthday and setBirthday, unlike getBirthDay in
     * CauseBean; the value is kept as unparsed text.
     */
    public String birthday;
    public int vipLevel;
    /**
     * isVip, isReal and isVerify are separate int flags, and vipLevel is stored apart from isVip;
     * nothing here keeps them consistent.
     */
    public int isVip;
    public int isReal;
    public int isVerify;
    // 下单数
    public int amount;
    /**
     * Kept as text; nothing here parses it.
     */
    public String createTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
