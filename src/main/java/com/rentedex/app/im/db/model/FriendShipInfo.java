/*
 * A Parcelable friend entry: the friend row's message and update time plus the nested
 * FriendDetailInfo. The time travels as a long with -1 as the null marker, and the details travel
 * as a nested Parcelable.
 */
package com.rentedex.app.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.friend.model.FriendShipInfoCreator;

/**
 * A friend: the friend row (message, time) with the friend's user details.
 */
public class FriendShipInfo implements Parcelable {

    private String message;
    private Date updateAt;
    private FriendDetailInfo friendDetailInfo;

    public FriendShipInfo() {
    }

    public FriendShipInfo(Parcel in) {
        message = in.readString();
        long updateTime = in.readLong();
        // -1 stands for no date, since a long cannot hold null. For example, a Date of 1000 ms is
        // written as 1000 and read back as new Date(1000).
        updateAt = updateTime == -1 ? null : new Date(updateTime);
        // The class loader lets the parcel rebuild the nested FriendDetailInfo. A null written by
        // writeParcelable reads back as null.
        friendDetailInfo = in.readParcelable(FriendDetailInfo.class.getClassLoader());
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public FriendDetailInfo getFriendDetailInfo() {
        return friendDetailInfo;
    }

    public void setFriendDetailInfo(FriendDetailInfo friendDetailInfo) {
        this.friendDetailInfo = friendDetailInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeLong(updateAt == null ? -1 : updateAt.getTime());
        // The nested details go last, matching the read order in the Parcel constructor.
        dest.writeParcelable(friendDetailInfo, flags);
    }

    public static final Creator<FriendShipInfo> CREATOR = new FriendShipInfoCreator();
}
