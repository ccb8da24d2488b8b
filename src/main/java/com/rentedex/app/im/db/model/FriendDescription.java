/*
 * A Parcelable holder for one friend note: six strings (id, display name, region, phone,
 * description and image URI) with plain getters and setters. It can pass between Android
 * components because writeToParcel and the Parcel constructor walk the fields in one fixed order.
 * CREATOR hands the building to FriendDescriptionCreator.
 */
package com.rentedex.app.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.friend.model.FriendDescriptionCreator;

/**
 * What the user noted about a friend (row of friend_description).
 */
public class FriendDescription implements Parcelable {

    private String id;
    private String displayName;
    private String region;
    private String phone;
    private String description;
    private String imageUri;

    /**
     * Leaves every field null until it is set.
     */
    public FriendDescription() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side shifts each later
     * field into the wrong slot; for example, region would land in displayName.
     */
    public FriendDescription(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        region = in.readString();
        phone = in.readString();
        description = in.readString();
        imageUri = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are fine: writeString records the null and readString returns it as null.
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(region);
        dest.writeString(phone);
        dest.writeString(description);
        dest.writeString(imageUri);
    }

    public static final Creator<FriendDescription> CREATOR = new FriendDescriptionCreator();
}
