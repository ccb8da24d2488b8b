/*
 * A Parcelable group notice: its id, numeric status and type, two time strings, and three nested
 * Parcelables for the requester, the receiver and the group. writeToParcel and the Parcel
 * constructor walk the fields in the same order, and each nested object travels with its class
 * name so the read side can rebuild it. CREATOR hands the building to GroupNoticeInfoCreator.
 */
package com.rentedex.app.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.friend.model.GroupNoticeInfoCreator;

/**
 * A group notice (row of group_notice): its state and kind, when, who asked, for whom, which group.
 */
public class GroupNoticeInfo implements Parcelable {

    private String id;
    /**
     * Kept as raw ints; this class gives their values no names.
     */
    private int status;
    private int type;
    /**
     * Both time fields are text and are carried as given.
     */
    private String createdAt;
    private String createdTime;
    private GroupNoticeRequesterInfo requester;
    private GroupNoticeReceiverInfo receiver;
    private GroupNoticeGroupInfo group;

    public GroupNoticeInfo() {
    }

    public GroupNoticeInfo(Parcel in) {
        id = in.readString();
        status = in.readInt();
        type = in.readInt();
        createdAt = in.readString();
        createdTime = in.readString();
        // Each nested object is read with its own class's loader, in the order requester,
        // receiver, group; a null written by writeParcelable comes back as null.
        requester = in.readParcelable(GroupNoticeRequesterInfo.class.getClassLoader());
        receiver = in.readParcelable(GroupNoticeReceiverInfo.class.getClassLoader());
        group = in.readParcelable(GroupNoticeGroupInfo.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public GroupNoticeRequesterInfo getRequester() {
        return requester;
    }

    public void setRequester(GroupNoticeRequesterInfo requester) {
        this.requester = requester;
    }

    public GroupNoticeReceiverInfo getReceiver() {
        return receiver;
    }

    public void setReceiver(GroupNoticeReceiverInfo receiver) {
        this.receiver = receiver;
    }

    public GroupNoticeGroupInfo getGroup() {
        return group;
    }

    public void setGroup(GroupNoticeGroupInfo group) {
        this.group = group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The two ints follow the id, matching the two readInt calls in the constructor.
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(createdAt);
        dest.writeString(createdTime);
        // writeParcelable stores each object's class name ahead of its content, which lets the
        // reads in the constructor rebuild the right type.
        dest.writeParcelable(requester, flags);
        dest.writeParcelable(receiver, flags);
        dest.writeParcelable(group, flags);
    }

    public static final Creator<GroupNoticeInfo> CREATOR = new GroupNoticeInfoCreator();
}
