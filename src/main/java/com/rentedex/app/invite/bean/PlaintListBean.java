/*
 * Holds one complaint record as public fields. Only appointId, toUser, gender and report have
 * accessors; the other fields are read and written directly.
 */
package com.rentedex.app.invite.bean;

/**
 * 投诉记录
 */
public class PlaintListBean {
    public String appointId;
    public int toUser;
    /**
     * gender is an int here, unlike the String gender in CauseBean.
     */
    public int gender;
    /**
     * Null until set, so getReport can return null, and reading appointmentType from it would then
     * throw.
     */
    public ReportBean report;
    public String headUrl;
    public String nickName;
    public String reason;
    public String content;

    /**
     * 被投诉的邀约：appointmentType 1 邀约，2 陪玩
     */
    public static class ReportBean {
        /**
         * Reads 0 until set, which matches neither 1 nor 2.
         */
        public int appointmentType;

        public int getAppointmentType() {
            return appointmentType;
        }

        public void setAppointmentType(int appointmentType) {
            this.appointmentType = appointmentType;
        }
    }

    public String getAppointId() {
        return appointId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public int getToUser() {
        return toUser;
    }

    public void setToUser(int toUser) {
        this.toUser = toUser;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public ReportBean getReport() {
        return report;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }
}
