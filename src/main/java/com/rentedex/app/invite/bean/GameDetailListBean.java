/*
 * Describes one game service in detail: the provider's profile, the offer's game fields, counters,
 * and a list of CommentBean reviews, all on a class extending OfferGameBean. The nested HeaderBean
 * holds a narrower overlapping set of offer fields with some different types, and CommentBean
 * holds one review together with the reviewer's profile copied into comment-prefixed fields. Every
 * member is a field with a pass-through getter and setter, so values and their consistency come
 * entirely from whatever fills them.
 */
package com.rentedex.app.invite.bean;

import java.util.List;

/**
 * Because it extends OfferGameBean, instances can be handled wherever that type is expected
 * alongside the other subtypes in this package.
 */
public class GameDetailListBean extends OfferGameBean {

    public int String;
    public int amount;
    public String birthday;
    /**
     * commentCount is a long kept separately from the comment list; nothing here derives one from
     * the other, so a list of 3 entries can sit beside a count of 40.
     */
    public long commentCount;
    public String createTime;
    public String description;
    public String gameDistrict;
    public String gameLevel;
    public String gameRecordImg;
    public String gameRole;
    /**
     * gameType is a String here but an int in HeaderBean, so the two cannot be assigned to each
     * other directly.
     */
    public String gameType;
    public int gender;
    public String headUrl;
    public String id;
    public int isReal;
    public int isVerify;
    public int isVip;
    public String nickName;
    /**
     * price is an int; amount next to it is a separate int, and this class does not compute one
     * from the other.
     */
    public int price;
    public String profession;
    public int rank;
    /**
     * status and timeType are ints here, while GameDetailBean.ListBean and GameList.Data keep them
     * as Strings.
     */
    public int status;
    public int timeType;
    public String updateTime;
    public int userId;
    public int vipLevel;
    public String voice;
    /**
     * Reviews for this service; null until set, and the getter returns the same list reference.
     */
    public List<CommentBean> comment;

    public int getAmount() {
        return amount;
    }

    /**
     * Reads a field declared further down the class body, which Java allows because methods may
     * use fields declared anywhere in the class.
     */
    public long getAppointmentUserId() {
        return appointmentUserId;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getGameDistrict() {
        return gameDistrict;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getGameRecordImg() {
        return gameRecordImg;
    }

    public String getGameRole() {
        return gameRole;
    }

    public String getGameType() {
        return gameType;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public int getIsReal() {
        return isReal;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns orderCount as a String, unlike HeaderBean.getOrderCount, which returns an int.
     */
    public String getOrderCount() {
        return orderCount;
    }

    public int getPrice() {
        return price;
    }

    public String getProfession() {
        return profession;
    }

    public int getRank() {
        return rank;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getVoice() {
        return voice;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Takes a long, matching the field, while userId in this class is an int.
     */
    public void setAppointmentUserId(long appointmentUserId) {
        this.appointmentUserId = appointmentUserId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameDistrict(String gameDistrict) {
        this.gameDistrict = gameDistrict;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public void setGameRecordImg(String gameRecordImg) {
        this.gameRecordImg = gameRecordImg;
    }

    public void setGameRole(String gameRole) {
        this.gameRole = gameRole;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Declared after the methods, but field position does not affect their use inside methods;
     * both default to 0 and null until set.
     */
    public long appointmentUserId;
    /**
     * orderCount is a String here but an int in HeaderBean, so a value moved between them has to
     * be converted, for example "12" to 12.
     */
    public String orderCount;

    /**
     * Declared final, so it cannot be subclassed. It carries a subset of the outer offer fields
     * without the VIP, verification, rating or comment data, and no field of the outer class holds
     * one, so it is filled and used on its own.
     */
    public static final class HeaderBean extends OfferGameBean {

        public String gameDistrict;
        public int price;
        public String gameRecordImg;
        /**
         * orderCount is an int here, so a missing count reads as 0 rather than null.
         */
        public int orderCount;
        public int rank;
        public int userId;
        public String id;
        public String createTime;
        public int status;
        public int timeType;
        public String nickName;
        public String gameLevel;
        public String headUrl;
        public String gameRole;
        public int gender;
        /**
         * gameType is an int here, unlike the outer class's String gameType.
         */
        public int gameType;
        public String description;
        public String updateTime;
        public String voice;

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getGameDistrict() {
            return gameDistrict;
        }

        public String getGameLevel() {
            return gameLevel;
        }

        public String getGameRecordImg() {
            return gameRecordImg;
        }

        public String getGameRole() {
            return gameRole;
        }

        public int getGameType() {
            return gameType;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public int getPrice() {
            return price;
        }

        public int getRank() {
            return rank;
        }

        public int getStatus() {
            return status;
        }

        public int getTimeType() {
            return timeType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public String getVoice() {
            return voice;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGameDistrict(String gameDistrict) {
            this.gameDistrict = gameDistrict;
        }

        public void setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
        }

        public void setGameRecordImg(String gameRecordImg) {
            this.gameRecordImg = gameRecordImg;
        }

        public void setGameRole(String gameRole) {
            this.gameRole = gameRole;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimeType(int timeType) {
            this.timeType = timeType;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }

    /**
     * One review of a service. The reviewer's profile is stored in fields prefixed with comment,
     * alongside the review's own id, userId, toId and appointment references, all set
     * independently.
     */
    public static class CommentBean extends OfferGameBean {

        public int commentVipLevel;
        public int commentIsVerify;
        public String content;
        public String commentNickName;
        public String commentHeadUrl;
        /**
         * commentUserId, userId and toId are three separate ints; this class does not relate them
         * to one another.
         */
        public int commentUserId;
        public String createTime;
        public int commentIsReal;
        public String commentProfession;
        public String commentBirthday;
        public int commentGender;
        public int id;
        public int userId;
        /**
         * isAnonymous is only stored; nothing here hides the comment-prefixed profile fields when
         * it is set.
         */
        public int isAnonymous;
        /**
         * score is a double, so partial ratings such as 4.5 survive as they are.
         */
        public double score;
        public int toId;
        /**
         * appointmentId is a String while appointmentType is an int; the id is not parsed.
         */
        public String appointmentId;
        public int appointmentType;
        public int commentIsVip;
        public int status;
        public String imgUrl;

        public String getAppointmentId() {
            return appointmentId;
        }

        public int getAppointmentType() {
            return appointmentType;
        }

        public String getCommentBirthday() {
            return commentBirthday;
        }

        public int getCommentGender() {
            return commentGender;
        }

        public String getCommentHeadUrl() {
            return commentHeadUrl;
        }

        public int getCommentIsReal() {
            return commentIsReal;
        }

        public int getCommentIsVerify() {
            return commentIsVerify;
        }

        public int getCommentIsVip() {
            return commentIsVip;
        }

        public String getCommentNickName() {
            return commentNickName;
        }

        public String getCommentProfession() {
            return commentProfession;
        }

        public int getCommentUserId() {
            return commentUserId;
        }

        public int getCommentVipLevel() {
            return commentVipLevel;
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
         * Returns the raw double with no rounding; any display formatting happens elsewhere.
         */
        public double getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public int getToId() {
            return toId;
        }

        public int getUserId() {
            return userId;
        }

        public void setAppointmentId(String appointmentId) {
            this.appointmentId = appointmentId;
        }

        public void setAppointmentType(int appointmentType) {
            this.appointmentType = appointmentType;
        }

        public void setCommentBirthday(String commentBirthday) {
            this.commentBirthday = commentBirthday;
        }

        public void setCommentGender(int commentGender) {
            this.commentGender = commentGender;
        }

        public void setCommentHeadUrl(String commentHeadUrl) {
            this.commentHeadUrl = commentHeadUrl;
        }

        public void setCommentIsReal(int commentIsReal) {
            this.commentIsReal = commentIsReal;
        }

        public void setCommentIsVerify(int commentIsVerify) {
            this.commentIsVerify = commentIsVerify;
        }

        public void setCommentIsVip(int commentIsVip) {
            this.commentIsVip = commentIsVip;
        }

        public void setCommentNickName(String commentNickName) {
            this.commentNickName = commentNickName;
        }

        public void setCommentProfession(String commentProfession) {
            this.commentProfession = commentProfession;
        }

        public void setCommentUserId(int commentUserId) {
            this.commentUserId = commentUserId;
        }

        public void setCommentVipLevel(int commentVipLevel) {
            this.commentVipLevel = commentVipLevel;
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

        public void setToId(int toId) {
            this.toId = toId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
