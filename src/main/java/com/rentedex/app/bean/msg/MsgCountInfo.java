/*
 * Holds four separate unread counters, for comments, likes, rates and rewards, as public ints with
 * plain getters and setters. Nothing here sums them or checks that they stay non-negative.
 */
package com.rentedex.app.bean.msg;

/**
 * 各类未读消息数
 */
public class MsgCountInfo {
    public int commentCount;
    public int likeCount;
    public int rateCount;
    public int rewardCount;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}
