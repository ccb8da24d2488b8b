/*
 * Holds the id and nickname of the user a group notice is for and carries them through an Android
 * Parcel as two strings, id first.
 */
package com.rentedex.app.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.friend.model.GroupNoticeReceiverInfoCreator;

/**
 * The user a group notice is for.
 */
public class GroupNoticeReceiverInfo implements Parcelable {

    private String id;
    private String nickName;

    public GroupNoticeReceiverInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, id then nickName. Changing one
     * order without the other swaps the two values.
     */
    public GroupNoticeReceiverInfo(Parcel in) {
        id = in.readString();
        nickName = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickName);
    }

    public static final Creator<GroupNoticeReceiverInfo> CREATOR = new GroupNoticeReceiverInfoCreator();
}
