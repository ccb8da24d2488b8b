/*
 * User profile used both as a data object and as the Room entity for the local user table; it
 * extends UserBasicInfo for the shared basic fields. Room stores the fields as columns, except the
 * two @Ignore follow flags. Those flags live only in memory and are false in any object read back
 * from the table. Several yes/no facts, such as isVerify, isReal and isVip, are ints rather than
 * booleans.
 */
package com.rentedex.app.bean;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * 用户资料。也是本地 user 表的实体，列名见 app.db.user 与 im.db.dao 中的插入语句
 */
@Entity(tableName = "user")
public class UserInfo extends UserBasicInfo {
    // 是否实名认证
    public int isVerify;
    public String inviteCode;
    public int relation;
    // 微信 openId，"0" 表示未绑定
    public String openId;
    public String wxAccount;
    public String description;
    public String profession;
    public String dateTheme;
    public String dateType;
    public String city;
    public String expectArea;
    /**
     * height and weight are strings, so any unit or format is part of the text and is not checked
     * here.
     */
    public String height;
    public String weight;
    public String backgroudUrl;
    public int vipLevel;
    // 是否真人认证
    public int isReal;
    // 1 会员有效，0 已过期
    public int isVip;
    public int status;
    public int partnerType;
    public boolean passwdSet;
    public int albumPrice;
    public String vipDeadline;
    public String createTime;
    public String updateTime;
    public String location;
    // 我是否关注了 ta
    @Ignore
    public boolean isFollow;
    // ta 是否关注了我
    @Ignore
    public boolean isFollowed;

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getWxAccount() {
        return wxAccount;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getDateTheme() {
        return dateTheme;
    }

    public void setDateTheme(String dateTheme) {
        this.dateTheme = dateTheme;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getExpectArea() {
        return expectArea;
    }

    public void setExpectArea(String expectArea) {
        this.expectArea = expectArea;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public boolean isPasswdSet() {
        return passwdSet;
    }

    public void setPasswdSet(boolean passwdSet) {
        this.passwdSet = passwdSet;
    }

    public int getAlbumPrice() {
        return albumPrice;
    }

    public void setAlbumPrice(int albumPrice) {
        this.albumPrice = albumPrice;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Writes isFollow; MyUserInfo.updateFollowFlag reaches the flag through this setter.
     */
    public void setFollow(boolean follow) {
        this.isFollow = follow;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * Independent of setFollow: per the field comments, isFollow true with isFollowed true means
     * the two users follow each other.
     */
    public void setFollowed(boolean followed) {
        this.isFollowed = followed;
    }
}
