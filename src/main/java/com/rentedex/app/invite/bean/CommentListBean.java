/*
 * Holds one entry of a comment listing. The outer object carries the appointment and user fields,
 * and the nested CommentBean carries the comment itself, reachable through getComment. Every
 * accessor on both types only stores or returns its field, with no checks or conversion, and the
 * fields are also public, so direct access and accessors share one state. Nothing keeps the outer
 * and nested values in step, so a caller that fills one side must fill the other itself.
 */
package com.rentedex.app.invite.bean;

public class CommentListBean {
    public int amount;
    public String appointId;
    public int appointType;
    /**
     * birthDay, description, profession and title are kept as raw strings, and none is parsed or
     * trimmed here.
     */
    public String birthDay;
    public int certification;
    /**
     * Null until setComment is called, so code reading getComment().getContent() or similar must
     * check for null first. The setter stores the given reference, so later changes to that
     * CommentBean show through here.
     */
    public CommentBean comment;
    public String description;
    public int gameTitle;
    public int gender;
    public String headUrl;
    /**
     * Separate from CommentBean.isAnonymous: the two ints are set independently and may differ, so
     * callers must choose which one they read.
     */
    public int isAnonymous;
    public int isReal;
    public int isVip;
    public String nickName;
    public String profession;
    public String scoreDesp;
    public String title;
    public int toUser;
    /**
     * Every int field in this class defaults to 0 when unset, which looks the same as an explicit
     * 0.
     */
    public int vipLevel;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameTitle(int gameTitle) {
        this.gameTitle = gameTitle;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setScoreDesp(String scoreDesp) {
        this.scoreDesp = scoreDesp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUser(int toUser) {
        this.toUser = toUser;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getAmount() {
        return amount;
    }

    public String getAppointId() {
        return appointId;
    }

    public int getAppointType() {
        return appointType;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public int getCertification() {
        return certification;
    }

    public CommentBean getComment() {
        return comment;
    }

    public String getDescription() {
        return description;
    }

    public int getGameTitle() {
        return gameTitle;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getIsReal() {
        return isReal;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfession() {
        return profession;
    }

    public String getScoreDesp() {
        return scoreDesp;
    }

    public String getTitle() {
        return title;
    }

    public int getToUser() {
        return toUser;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Static, so it holds no link to an outer CommentListBean and can be built and filled on its
     * own before being passed to setComment.
     */
    public static class CommentBean {
        /**
         * Held as text like the outer appointId, while appointmentType is an int. No code here
         * compares either one with the outer appointId or appointType.
         */
        public String appointmentId;
        public int appointmentType;
        public String content;
        public String createTime;
        public int id;
        public String imgUrl;
        public int isAnonymous;
        /**
         * Stored as a double with no range check, so any value, including negative or NaN, passes
         * through setScore unchanged.
         */
        public double score;
        public int status;
        /**
         * The field and its accessors are spelled tittle, so code that reads or writes it by name
         * must use that spelling.
         */
        public String tittle;
        public int toId;
        public int userId;

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public void setAppointmentType(int appointmentType) {
            this.appointmentType = appointmentType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsAnonymous(int isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTittle(String tittle) {
            this.tittle = tittle;
        }

        public void setToId(int toId) {
            this.toId = toId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAppointmentId() {
            return appointmentId;
        }

        public int getAppointmentType() {
            return appointmentType;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        /**
         * Returns 0.0 when no score has been set, the same as a real zero score.
         */
        public double getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getTittle() {
            return tittle;
        }

        public int getToId() {
            return toId;
        }

        public int getUserId() {
            return userId;
        }
    }
}
