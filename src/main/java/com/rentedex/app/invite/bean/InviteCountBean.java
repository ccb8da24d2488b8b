/*
 * Holds one user's invitation counters as plain public fields with matching getters and setters;
 * each int count reads 0 until set.
 */
package com.rentedex.app.invite.bean;

/**
 * 邀约统计：stars 为信誉星级
 */
public class InviteCountBean {
    /**
     * stars is text, not a number, so code that needs a numeric rating must parse it and handle
     * null or unparsable values.
     */
    public String stars;
    /**
     * allComment and acceptCommentCount are independent ints; nothing here makes one a part of the
     * other.
     */
    public int allComment;
    public int acceptCommentCount;
    public int appointPublish;
    public int appointAccept;
    public int allReport;

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public int getAllComment() {
        return allComment;
    }

    public void setAllComment(int allComment) {
        this.allComment = allComment;
    }

    public int getAcceptCommentCount() {
        return acceptCommentCount;
    }

    public void setAcceptCommentCount(int acceptCommentCount) {
        this.acceptCommentCount = acceptCommentCount;
    }

    public int getAppointPublish() {
        return appointPublish;
    }

    public void setAppointPublish(int appointPublish) {
        this.appointPublish = appointPublish;
    }

    public int getAppointAccept() {
        return appointAccept;
    }

    public void setAppointAccept(int appointAccept) {
        this.appointAccept = appointAccept;
    }

    public int getAllReport() {
        return allReport;
    }

    public void setAllReport(int allReport) {
        this.allReport = allReport;
    }
}
