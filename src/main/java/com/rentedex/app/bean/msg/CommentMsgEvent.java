/*
 * Holds counts, two flags and two string ids for one item, with no constructor. Counts start at 0,
 * flags at false and ids at null until set. Nothing keeps the counts non-negative or ties the like
 * flag to the like count, so callers must keep them consistent.
 */
package com.rentedex.app.bean.msg;

public class CommentMsgEvent {
    public int likeCount;
    public int commentCount;
    public String comMid;
    public boolean isFllow;
    public boolean isLike;
    public String activityUserId;

    public String getActivityUserId() {
        return activityUserId;
    }

    public String getComMid() {
        return comMid;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Getter and setter drop the field's leading "is", so the property reads as isFllow() and
     * setFllow(boolean).
     */
    public boolean isFllow() {
        return isFllow;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setActivityUserId(String activityUserId) {
        this.activityUserId = activityUserId;
    }

    public void setComMid(String comMid) {
        this.comMid = comMid;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setFllow(boolean fllow) {
        isFllow = fllow;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
