/*
 * Carries one cancellation record plus the other user's profile as plain values. Every field is
 * public and also has a getter and setter that read or write it with no check, conversion or
 * default. An int that is never set reads 0, and a String that is never set reads null.
 */
package com.rentedex.app.invite.bean;

/**
 * 退单记录及对方资料
 */
public class CauseBean {
    public String appointId;
    // 1 邀约，2 陪玩
    public int appointType;
    public int toUser;
    public String title;
    public int status;
    public int amount;
    public String reason;
    public String content;
    // 凭证图片，逗号分隔
    public String evidence;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    public String cancelTime;
    public String description;
    public String nickName;
    public String headUrl;
    /**
     * A String here, while PlaintListBean, PlayChatBean and ViewReceiverBean hold gender as an
     * int, so values from them can't be compared without converting.
     */
    public String gender;
    /**
     * Spelled birthDay, so its accessors are getBirthDay and setBirthDay, while ViewReceiverBean
     * spells the same idea birthday.
     */
    public String birthDay;
    public String profession;
    /**
     * vipLevel and isVip are stored separately, and nothing here keeps them consistent.
     */
    public int vipLevel;
    public int isVip;
    /**
     * isReal and certification are separate int flags, each 0 until set.
     */
    public int isReal;
    public int certification;

    public String getAppointId() {
        return appointId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public int getToUser() {
        return toUser;
    }

    public void setToUser(int toUser) {
        this.toUser = toUser;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the comma-joined string as stored. Split on commas, "a,b" gives two items and an
     * empty string gives one empty item, and a null value must be checked before splitting.
     */
    public String getEvidence() {
        return evidence;
    }

    public void setEvidence(String evidence) {
        this.evidence = evidence;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Named getIsVip rather than isVip because the field is an int, not a boolean.
     */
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

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }
}
