/*
 * A date post with its author, theme, day, place and image, the like and comment counts, and flags
 * for whether the current user liked it and whether it was deleted. The class is Serializable, so
 * it can travel between screens in a Bundle or an Intent. dateType holds several wanted partner
 * kinds in one comma-separated string, so callers split it before showing it.
 */
package com.rentedex.app.bean;

import java.io.Serializable;

/**
 * 约会
 */
public class DateItem implements Serializable {
    public String id;
    public UserInfo user;
    public String theme;
    // 期望对象，逗号分隔
    public String dateType;
    public String dateDay;
    public String location;
    public String imgUrl;
    /**
     * The count is stored separately from isLike, so code that toggles the like changes both
     * fields itself.
     */
    public int likeCount;
    public int commentCount;
    /**
     * Whether the current user has liked this post.
     */
    public boolean isLike;
    /**
     * Marks the post as gone so screens can drop or grey it out without refetching.
     */
    public boolean isDeleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getDateDay() {
        return dateDay;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }
}
