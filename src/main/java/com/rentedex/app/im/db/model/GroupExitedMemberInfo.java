/*
 * A Parcelable record of one member who left a group: a numeric id, the leaver's id, nickname and
 * portrait, a numeric reason, the time as text, and the operator's id and name. writeToParcel and
 * the Parcel constructor must keep the same mixed order of ints and strings. CREATOR hands the
 * building to GroupExitedMemberInfoCreator.
 */
package com.rentedex.app.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.friend.model.GroupExitedMemberInfoCreator;

/**
 * A member who left a group (row of group_exited).
 */
public class GroupExitedMemberInfo implements Parcelable {

    /**
     * Both int fields default to 0 on an empty instance. They travel through writeInt, so unlike
     * the strings they never come back null.
     */
    private int id;
    private String quitUserId;
    private String quitNickname;
    private String quitPortraitUri;
    private int quitReason;
    /**
     * Kept as text; nothing here parses it.
     */
    private String quitTime;
    private String operatorId;
    private String operatorName;

    public GroupExitedMemberInfo() {
    }

    /**
     * The order is int, three strings, int, three strings, matching writeToParcel. Moving the
     * quitReason read even one slot would read a string slot as an int and corrupt every later
     * field.
     */
    public GroupExitedMemberInfo(Parcel in) {
        id = in.readInt();
        quitUserId = in.readString();
        quitNickname = in.readString();
        quitPortraitUri = in.readString();
        quitReason = in.readInt();
        quitTime = in.readString();
        operatorId = in.readString();
        operatorName = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuitUserId() {
        return quitUserId;
    }

    public void setQuitUserId(String quitUserId) {
        this.quitUserId = quitUserId;
    }

    public String getQuitNickname() {
        return quitNickname;
    }

    public void setQuitNickname(String quitNickname) {
        this.quitNickname = quitNickname;
    }

    public String getQuitPortraitUri() {
        return quitPortraitUri;
    }

    public void setQuitPortraitUri(String quitPortraitUri) {
        this.quitPortraitUri = quitPortraitUri;
    }

    public int getQuitReason() {
        return quitReason;
    }

    public void setQuitReason(int quitReason) {
        this.quitReason = quitReason;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public void setQuitTime(String quitTime) {
        this.quitTime = quitTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each int is written in the same position the constructor reads it.
        dest.writeInt(id);
        dest.writeString(quitUserId);
        dest.writeString(quitNickname);
        dest.writeString(quitPortraitUri);
        dest.writeInt(quitReason);
        dest.writeString(quitTime);
        dest.writeString(operatorId);
        dest.writeString(operatorName);
    }

    public static final Creator<GroupExitedMemberInfo> CREATOR = new GroupExitedMemberInfoCreator();
}
