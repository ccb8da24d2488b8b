/*
 * Carries a user's profile data: the user record with follower, following and activity counts, a
 * party count, album photos, a display id, and album-unlock and block flags. The Gson annotation
 * shows the fields are mapped from JSON.
 */
package com.rentedex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserDetail {
    public MyUserInfo user;
    public int follower;   //粉丝数量
    public int following;  //关注数量
    /**
     * Kept as a String, unlike the int counts beside it, so a caller needing a number must parse
     * it and handle null or non-numeric text.
     */
    public String partyCount;  //派对数量
    public int activity;   //活动数
    public ArrayList<AlbumPhoto> photo;//相册图片
    public String showUserId;  //唯一码
    public boolean albumUnlock;//标识相册是否已解锁
    /**
     * Gson reads and writes this field under the JSON key "isBlock", so the Java name differs from
     * the wire name.
     */
    @SerializedName("isBlock")
    public boolean blocked;

    public int getActivity() {
        return activity;
    }

    public int getFollower() {
        return follower;
    }

    public int getFollowing() {
        return following;
    }

    public String getPartyCount() {
        return partyCount;
    }

    public ArrayList<AlbumPhoto> getPhoto() {
        return photo;
    }

    public String getShowUserId() {
        return showUserId;
    }

    public MyUserInfo getUser() {
        return user;
    }

    public boolean isAlbumUnlock() {
        return albumUnlock;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public void setAlbumUnlock(boolean albumUnlock) {
        this.albumUnlock = albumUnlock;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setPartyCount(String partyCount) {
        this.partyCount = partyCount;
    }

    public void setPhoto(ArrayList<AlbumPhoto> photo) {
        this.photo = photo;
    }

    public void setShowUserId(String showUserId) {
        this.showUserId = showUserId;
    }

    public void setUser(MyUserInfo user) {
        this.user = user;
    }
}
