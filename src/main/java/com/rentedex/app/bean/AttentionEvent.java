/*
 * An event that carries a change to the follow state for one user. Screens can use it to bring
 * that user's follow button into line across lists.
 */
package com.rentedex.app.bean;

/**
 * 关注状态变化，用于同步各列表中同一用户的关注按钮
 */
public class AttentionEvent {
    public String userId;
    public String momId;
    /**
     * True when the user is now followed; the field name is spelled fllow as it stands.
     */
    public boolean fllow;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMomId() {
        return momId;
    }

    public void setMomId(String momId) {
        this.momId = momId;
    }

    public boolean isFllow() {
        return fllow;
    }

    public void setFllow(boolean fllow) {
        this.fllow = fllow;
    }
}
