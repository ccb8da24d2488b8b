/*
 * Event object carrying one moment's id together with its comment count, like flag and like count,
 * all set at once by the constructor. Every field is public, so a receiver can read them directly
 * or through the getters.
 */
package com.rentedex.app.bean.event;

/**
 * 动态的点赞、评论数变化
 */
public class UpdateMomentItemEvent {
    public String momId;
    public int commentCount;
    public boolean isLike;
    public int likeCount;

    public UpdateMomentItemEvent(String momId, int commentCount, boolean isLike, int likeCount) {
        this.momId = momId;
        this.commentCount = commentCount;
        this.isLike = isLike;
        this.likeCount = likeCount;
    }

    public String getMomId() {
        return momId;
    }

    public void setMomId(String momId) {
        this.momId = momId;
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

    /**
     * Bean-style setter for the isLike field; the property name seen by bean tools is like, not
     * isLike.
     */
    public void setLike(boolean like) {
        this.isLike = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
