/*
 * Holds one published invitation entry (order number, title, user profile, invitation type, VIP
 * and verification flags) as public fields with getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR hands incoming parcels to
 * that constructor. The write and read sequences are the only place the format is defined, so they
 * must change together.
 */
package com.rentedex.app.invite.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public, so callers can set them directly or through the setters; both reach the same
 * storage and nothing checks the values.
 */
public class ElsePublishBean implements Parcelable {

    // 订单号
    public String orderNo;
    // 标题
    public String tittle;
    // 职业
    public String profession;
    // 性别
    public int gender;

    // 邀约id
    public String appointId;

    // 用户id
    public String userId;

    // 邀约类型
    public int type;

    // 生日
    public String birthday;

    // vip等级
    public int vipLevel;

    // 昵称
    public String nickName;

    // 用户头像
    public String headUrl;

    // 是否vip
    public int isVip;

    // 年龄
    public  String age;

    // 搜索类型
    public int serch_type;

    // 是否实名认证
    public int isVerify;

    public String getAge() {
        return age;
    }

    public String getAppointId() {
        return appointId;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getProfession() {
        return profession;
    }

    public int getSerch_type() {
        return serch_type;
    }

    public String getTittle() {
        return tittle;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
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

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setSerch_type(int serch_type) {
        this.serch_type = serch_type;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors, which fits because
     * only Strings and ints are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: String, String, String, int, String, String, int,
        // String, int, String, String, int, String, int, int. A new field must go into this method
        // and the Parcel constructor at the same position, or every later value is read into the
        // wrong field.
        dest.writeString(this.orderNo);
        dest.writeString(this.tittle);
        dest.writeString(this.profession);
        dest.writeInt(this.gender);
        dest.writeString(this.appointId);
        dest.writeString(this.userId);
        dest.writeInt(this.type);
        dest.writeString(this.birthday);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.nickName);
        dest.writeString(this.headUrl);
        dest.writeInt(this.isVip);
        dest.writeString(this.age);
        dest.writeInt(this.serch_type);
        dest.writeInt(this.isVerify);
    }

    /**
     * Leaves every String field null and every int field 0 until something assigns them.
     */
    public ElsePublishBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If, for example, gender were read before
     * profession, the int slot would be consumed as a String and all later fields would shift by
     * one.
     */
    public ElsePublishBean(Parcel in) {
        this.orderNo = in.readString();
        this.tittle = in.readString();
        this.profession = in.readString();
        this.gender = in.readInt();
        this.appointId = in.readString();
        this.userId = in.readString();
        this.type = in.readInt();
        this.birthday = in.readString();
        this.vipLevel = in.readInt();
        this.nickName = in.readString();
        this.headUrl = in.readString();
        this.isVip = in.readInt();
        this.age = in.readString();
        this.serch_type = in.readInt();
        this.isVerify = in.readInt();
    }

    /**
     * Android looks up a public static final field with this exact name to rebuild instances;
     * renaming or removing it breaks unparcelling.
     */
    public static final Creator<ElsePublishBean> CREATOR = new Creator<ElsePublishBean>() {
        @Override
        public ElsePublishBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order lives in one place.
            return new ElsePublishBean(source);
        }

        @Override
        public ElsePublishBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them.
            return new ElsePublishBean[size];
        }
    };
}
