/*
 * A Parcelable holder for a friend's user columns: id, name, portrait URI and phone number, all
 * strings. The fields are written and read in that one order.
 */
package com.rentedex.app.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.friend.model.FriendDetailInfoCreator;

/**
 * The user columns of a friend (id, name, portrait, phone).
 */
public class FriendDetailInfo implements Parcelable {

    private String id;
    private String name;
    private String portraitUri;
    private String phoneNumber;

    public FriendDetailInfo() {
    }

    /**
     * Must mirror writeToParcel field for field; swapping name and portraitUri on one side would
     * swap them in every copy.
     */
    public FriendDetailInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        portraitUri = in.readString();
        phoneNumber = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(portraitUri);
        dest.writeString(phoneNumber);
    }

    public static final Creator<FriendDetailInfo> CREATOR = new FriendDetailInfoCreator();
}
