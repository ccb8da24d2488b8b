/*
 * A Parcelable pair of a group's id and nickname, carried inside a group notice and written and
 * read in that order.
 */
package com.rentedex.app.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.friend.model.GroupNoticeGroupInfoCreator;

/**
 * The group of a group notice.
 */
public class GroupNoticeGroupInfo implements Parcelable {

    private String id;
    private String nickName;

    public GroupNoticeGroupInfo() {
    }

    /**
     * Reads id then nickName, the same order writeToParcel uses.
     */
    public GroupNoticeGroupInfo(Parcel in) {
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
        // Null values pass through as null.
        dest.writeString(id);
        dest.writeString(nickName);
    }

    public static final Creator<GroupNoticeGroupInfo> CREATOR = new GroupNoticeGroupInfoCreator();
}
