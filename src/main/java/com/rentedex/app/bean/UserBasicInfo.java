/*
 * Serializable user profile with an id, nickname, avatar address, phone, gender, birthday, parent
 * and registArea. Room annotations give the fields their column names, so nickName is stored as
 * "name", headUrl as "portrait_uri" and mobile as "phone_number".
 */
package com.rentedex.app.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 用户基本信息
 */
public class UserBasicInfo implements Serializable {

    /**
     * Gender codes. The gender field is a boxed Integer, so besides these three values it may also
     * be null when nothing was set.
     */
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_UNKNOWN = -1;

    /**
     * Bit flags: FOLLOW_SHIFT is 1 and FOLLOWED_SHIFT is 1 << 1 = 2, so a value with both set is
     * 3, and each flag can be tested with a bitwise AND.
     */
    public static final int FOLLOW_SHIFT = 1;
    public static final int FOLLOWED_SHIFT = FOLLOW_SHIFT << 1;

    /**
     * Marked non-null and used as the primary key, so every stored profile needs an id before it
     * is saved.
     */
    @PrimaryKey
    @NonNull
    public String id;

    @ColumnInfo(name = "name")
    public String nickName;

    @ColumnInfo(name = "portrait_uri")
    public String headUrl;

    @ColumnInfo(name = "phone_number")
    public String mobile;

    @ColumnInfo(name = "gender")
    @Nullable
    public Integer gender;

    @Nullable
    public String birthday;

    @Nullable
    public String parent;

    @Nullable
    public String registArea;

    public UserBasicInfo(){

    }

    @Nullable
    public String getBirthday() {
        return birthday;
    }

    @Nullable
    public Integer getGender() {
        return gender;
    }

    public void setBirthday(@Nullable String birthday) {
        this.birthday = birthday;
    }

    public void setGender(@Nullable Integer gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }


    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Nullable
    public String getParent() {
        return parent;
    }

    @Nullable
    public String getRegistArea() {
        return registArea;
    }

    public void setParent(@Nullable String parent) {
        this.parent = parent;
    }

    public void setRegistArea(@Nullable String registArea) {
        this.registArea = registArea;
    }


}
