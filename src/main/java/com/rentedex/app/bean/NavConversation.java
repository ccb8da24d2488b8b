/*
 * Describes which private chat to open and is sent between components as a Parcelable. It is built
 * either from an id and title or from a UserInfo. Both public constructors leave gender holding a
 * number even when the source has none, falling back to UserBasicInfo.GENDER_UNKNOWN. The Parcel
 * constructor reads targetId, conversationTitle and gender in the order that writeToParcel writes
 * them.
 */
package com.rentedex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 要打开的私聊：对方 id、会话标题（通常是昵称）和对方性别。
 */
public class NavConversation implements Parcelable {
    public String targetId;
    public String conversationTitle;
    public int gender;

    /**
     * The gender is not known here, so it is GENDER_UNKNOWN.
     */
    public NavConversation(String targetId, String conversationTitle) {
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
        this.gender = UserBasicInfo.GENDER_UNKNOWN;
    }

    /**
     * Title is the nickname; a null gender becomes GENDER_UNKNOWN.
     */
    public NavConversation(UserInfo user) {
        // user is dereferenced at once, so null throws NullPointerException.
        this.targetId = user.getId();
        this.conversationTitle = user.getNickName();
        // getGender yields an object that can be null; testing it first avoids unboxing null into
        // the int field, which would throw.
        this.gender = user.getGender() != null ? user.getGender() : UserBasicInfo.GENDER_UNKNOWN;
    }

    /**
     * The read order must match writeToParcel exactly: two strings, then the int gender.
     */
    protected NavConversation(Parcel in) {
        targetId = in.readString();
        conversationTitle = in.readString();
        gender = in.readInt();
    }

    public static final Creator<NavConversation> CREATOR = new Creator<NavConversation>() {
        @Override
        public NavConversation createFromParcel(Parcel in) {
            return new NavConversation(in);
        }

        @Override
        public NavConversation[] newArray(int size) {
            return new NavConversation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(conversationTitle);
        // gender is a primitive int, so no null can reach the parcel here.
        dest.writeInt(gender);
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
