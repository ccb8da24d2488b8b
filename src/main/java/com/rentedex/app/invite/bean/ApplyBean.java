/*
 * Carries the fields of one application entry as a plain mutable holder. Each setter stores its
 * argument as given and each getter returns the stored field, with no checks, parsing or derived
 * values. The fields are also public, so direct field writes and the accessors read and change the
 * same state.
 */
package com.rentedex.app.invite.bean;

public class ApplyBean {
    public int age;
    /**
     * Kept as text, and nothing here parses or checks its format.
     */
    public String applyTime;
    public int applyUserId;
    public int gender;
    public String headUrl;
    public int id;
    /**
     * These int fields start at 0 until set, so a 0 read back cannot be told apart from a value
     * that was never assigned.
     */
    public int isReal;
    public int isVerify;
    public int isVip;
    public String nickName;
    public String orderNo;
    /**
     * Typed Object, so getPage returns whatever was stored, or null if unset, and callers must
     * check its type before casting it.
     */
    public Object page;
    public int status;
    public int vipLevel;

    public void setAge(int age) {
        this.age = age;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setApplyUserId(int applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getAge() {
        return age;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getApplyUserId() {
        return applyUserId;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
    }

    public int getIsReal() {
        return isReal;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Object getPage() {
        return page;
    }

    public int getStatus() {
        return status;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
