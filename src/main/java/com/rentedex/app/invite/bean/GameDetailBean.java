/*
 * Models a user's game profile page: ten profile fields at the top level, plus a list of PhotoBean
 * photo records and a list of ListBean game offers. The nested PersalInformation repeats the same
 * ten profile fields on an OfferGameBean subtype, but no field of the outer class refers to it.
 * All types are plain field holders with pass-through accessors, so whatever fills the fields
 * decides their values.
 */
package com.rentedex.app.invite.bean;

import java.util.List;

/**
 * Unlike ElsePublishBean this class is not Parcelable, so it cannot be put into an Intent or
 * Bundle as it is.
 */
public class GameDetailBean {

    /**
     * Profile fields; gender is a String here, while ElsePublishBean and GameDetailListBean store
     * gender as an int, so copying between them needs an explicit conversion.
     */
    public String profession;
    /**
     * online is an int flag, whereas user identity is carried as the String showUserId rather than
     * a numeric id.
     */
    public int online;
    public String showUserId;
    public String headUrl;
    public int vipLevel;
    public int isVerify;
    public int isVip;
    public String birthday;
    public String gender;
    public String nickName;

    /**
     * Each getter returns its field unchanged, with no defaulting, so unset Strings come back null
     * and unset ints come back 0.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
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

    public int getOnline() {
        return online;
    }

    public String getProfession() {
        return profession;
    }

    public String getShowUserId() {
        return showUserId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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

    public void setOnline(int online) {
        this.online = online;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setShowUserId(String showUserId) {
        this.showUserId = showUserId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * One photo record; ids and userId are ints and createTime/updateTime are kept as raw Strings
     * with no parsing.
     */
    public static class PhotoBean {

        public String createTime;
        /**
         * price is an int, so any fractional amount has to be encoded by whoever fills it.
         */
        public int price;
        public String imgUrl;
        public String updateTime;
        public int type;
        public int id;
        public int userId;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Game offer entry shown on the profile; it extends OfferGameBean, so it also carries whatever
     * that type declares. If OfferGameBean declares fields with these names, the ones here hide
     * rather than override them, and which one is read depends on the static type of the
     * reference.
     */
    public static class ListBean extends OfferGameBean {
        public int price;
        public String gameRecordImg;
        public int userId;
        public String id;
        /**
         * status and timeType are Strings in this class, while GameDetailListBean keeps both as
         * ints.
         */
        public String status;
        public String timeType;
        public String nickName;
        public String gameLevel;
        public String gameUrl;
        /**
         * online is repeated per entry as well as on the outer bean; the two are set independently
         * and nothing keeps them equal.
         */
        public int online;
        public String gameType;

        public String getGameLevel() {
            return gameLevel;
        }

        public String getGameRecordImg() {
            return gameRecordImg;
        }

        public String getGameType() {
            return gameType;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOnline() {
            return online;
        }

        public int getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getTimeType() {
            return timeType;
        }

        public int getUserId() {
            return userId;
        }

        public void setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
        }

        public void setGameRecordImg(String gameRecordImg) {
            this.gameRecordImg = gameRecordImg;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Repeats the outer class's ten profile fields with the same types on an OfferGameBean
     * subtype. Filling it from a GameDetailBean takes field-by-field copying, because the two
     * types share no common supertype of their own.
     */
    public static class PersalInformation extends OfferGameBean {
        public String profession;
        public int online;
        public String showUserId;
        public String headUrl;
        public int vipLevel;
        public int isVerify;
        public int isVip;
        public String birthday;
        public String gender;
        public String nickName;

        public String getBirthday() {
            return birthday;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadUrl() {
            return headUrl;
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

        public int getOnline() {
            return online;
        }

        public String getProfession() {
            return profession;
        }

        public String getShowUserId() {
            return showUserId;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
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

        public void setOnline(int online) {
            this.online = online;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setShowUserId(String showUserId) {
            this.showUserId = showUserId;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }
    }

    /**
     * Photo records for the profile; null until set. The getter returns the stored list itself, so
     * changes made through it change this bean.
     */
    public List<PhotoBean> photo;

    public List<PhotoBean> getPhoto() {
        return photo;
    }

    public void setPhoto(List<PhotoBean> photo) {
        this.photo = photo;
    }

    /**
     * Game offers for the profile; like photo it stays null until set and is returned by
     * reference, not copied.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

}
