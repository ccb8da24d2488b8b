/*
 * A Parcelable note about one group member: the group and member ids plus group nickname, region,
 * phone, WeChat, Alipay and a free description. All eight fields are strings, written and read in
 * one fixed order. CREATOR hands the building to GroupMemberInfoDesCreator.
 */
package com.rentedex.app.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.friend.model.GroupMemberInfoDesCreator;

/**
 * What the user noted about a group member (row of group_member_info_des).
 */
public class GroupMemberInfoDes implements Parcelable {

    /**
     * Both ids are plain strings; nothing in this class checks that they are set.
     */
    private String groupId;
    private String memberId;
    private String groupNickname;
    private String region;
    private String phone;
    private String weChat;
    private String alipay;
    private String memberDesc;

    public GroupMemberInfoDes() {
    }

    /**
     * Must mirror writeToParcel exactly. Since all eight fields are strings, a swapped pair would
     * not fail and would only put values in the wrong fields.
     */
    public GroupMemberInfoDes(Parcel in) {
        groupId = in.readString();
        memberId = in.readString();
        groupNickname = in.readString();
        region = in.readString();
        phone = in.readString();
        weChat = in.readString();
        alipay = in.readString();
        memberDesc = in.readString();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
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

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getMemberDesc() {
        return memberDesc;
    }

    public void setMemberDesc(String memberDesc) {
        this.memberDesc = memberDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null and read back as null.
        dest.writeString(groupId);
        dest.writeString(memberId);
        dest.writeString(groupNickname);
        dest.writeString(region);
        dest.writeString(phone);
        dest.writeString(weChat);
        dest.writeString(alipay);
        dest.writeString(memberDesc);
    }

    public static final Creator<GroupMemberInfoDes> CREATOR = new GroupMemberInfoDesCreator();
}
