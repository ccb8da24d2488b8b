/*
 * Carries one game order with both parties' profiles as plain values. The order fields come first,
 * then a group for the user who placed the order and a group for the user who took it. Each field
 * is public and has a getter and setter that read or write it directly. An int that is never set
 * reads 0 and a String reads null; backStatus alone is boxed and can be null.
 */
package com.rentedex.app.invite.bean;

/**
 * 陪玩订单。Publish 后缀是下单人，Accept 后缀是接单人；性别为字符串
 */
public class GameOrderBean {
    public int id;
    public String title;
    /**
     * status and orderStatus are two separate ints; nothing in this class relates one to the
     * other.
     */
    public int status;
    // 申诉审核状态，可能没有
    public Integer backStatus;
    public int orderStatus;
    // 1 按局，2 按小时，其它按半小时
    public int timeType;
    /**
     * amount and totalPayNum are both ints and are set independently; neither is computed from the
     * other here.
     */
    public int amount;
    public int totalPayNum;
    /**
     * isComment is an int rather than a boolean, so checks on it compare against a number.
     */
    public int isComment;
    public String voice;
    // 逗号分隔
    public String imageUrls;
    /**
     * Kept as text; nothing here parses the time.
     */
    public String beginTime;
    /**
     * orderNo is a String kept apart from the int id, so the two identifiers are not
     * interchangeable.
     */
    public String orderNo;
    public int publishUserId;
    public String nickNameOfPublish;
    public String headUrlOfPublish;
    public String genderOfPublish;
    /**
     * Ages are held as ints here, while CauseBean and ViewReceiverBean carry a birth-date string
     * instead.
     */
    public int ageOfPublish;
    public int vipLevelOfPublish;
    public int isVipOfPublish;
    /**
     * realOfPublish lacks the is prefix its neighbours have, and the accept group has no matching
     * real-name field.
     */
    public int realOfPublish;
    public int certificationOfPublish;
    /**
     * The placing user's profession carries the OfPublish suffix, and it pairs with the unsuffixed
     * profession field at the end.
     */
    public String professionOfPublish;
    /**
     * Reads 0 until set, the same as publishUserId.
     */
    public int acceptUserId;
    public String nickNameOfAccept;
    public String headUrlOfAccept;
    public String genderOfAccept;
    public int ageOfAccept;
    public int vipLevelOfAccept;
    public int isVipOfAccept;
    public int certificationOfAccept;
    // 接单人职业
    public String profession;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * May return null. Assigning the result to an int unboxes it and throws NullPointerException
     * when no appeal status is present.
     */
    public Integer getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(Integer backStatus) {
        this.backStatus = backStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getTotalPayNum() {
        return totalPayNum;
    }

    public void setTotalPayNum(int totalPayNum) {
        this.totalPayNum = totalPayNum;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Returns the stored comma-joined string unchanged. A caller splitting it gets one item per
     * part, for example two items from "a.jpg,b.jpg".
     */
    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(int publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getNickNameOfPublish() {
        return nickNameOfPublish;
    }

    public void setNickNameOfPublish(String nickNameOfPublish) {
        this.nickNameOfPublish = nickNameOfPublish;
    }

    public String getHeadUrlOfPublish() {
        return headUrlOfPublish;
    }

    public void setHeadUrlOfPublish(String headUrlOfPublish) {
        this.headUrlOfPublish = headUrlOfPublish;
    }

    public String getGenderOfPublish() {
        return genderOfPublish;
    }

    public void setGenderOfPublish(String genderOfPublish) {
        this.genderOfPublish = genderOfPublish;
    }

    public int getAgeOfPublish() {
        return ageOfPublish;
    }

    public void setAgeOfPublish(int ageOfPublish) {
        this.ageOfPublish = ageOfPublish;
    }

    public int getVipLevelOfPublish() {
        return vipLevelOfPublish;
    }

    public void setVipLevelOfPublish(int vipLevelOfPublish) {
        this.vipLevelOfPublish = vipLevelOfPublish;
    }

    /**
     * Named getIsVipOfPublish because the field is an int. vipLevelOfPublish is stored separately
     * and is not kept in step with it.
     */
    public int getIsVipOfPublish() {
        return isVipOfPublish;
    }

    public void setIsVipOfPublish(int isVipOfPublish) {
        this.isVipOfPublish = isVipOfPublish;
    }

    public int getRealOfPublish() {
        return realOfPublish;
    }

    public void setRealOfPublish(int realOfPublish) {
        this.realOfPublish = realOfPublish;
    }

    public int getCertificationOfPublish() {
        return certificationOfPublish;
    }

    public void setCertificationOfPublish(int certificationOfPublish) {
        this.certificationOfPublish = certificationOfPublish;
    }

    public String getProfessionOfPublish() {
        return professionOfPublish;
    }

    public void setProfessionOfPublish(String professionOfPublish) {
        this.professionOfPublish = professionOfPublish;
    }

    public int getAcceptUserId() {
        return acceptUserId;
    }

    public void setAcceptUserId(int acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public String getNickNameOfAccept() {
        return nickNameOfAccept;
    }

    public void setNickNameOfAccept(String nickNameOfAccept) {
        this.nickNameOfAccept = nickNameOfAccept;
    }

    public String getHeadUrlOfAccept() {
        return headUrlOfAccept;
    }

    public void setHeadUrlOfAccept(String headUrlOfAccept) {
        this.headUrlOfAccept = headUrlOfAccept;
    }

    public String getGenderOfAccept() {
        return genderOfAccept;
    }

    public void setGenderOfAccept(String genderOfAccept) {
        this.genderOfAccept = genderOfAccept;
    }

    public int getAgeOfAccept() {
        return ageOfAccept;
    }

    public void setAgeOfAccept(int ageOfAccept) {
        this.ageOfAccept = ageOfAccept;
    }

    public int getVipLevelOfAccept() {
        return vipLevelOfAccept;
    }

    public void setVipLevelOfAccept(int vipLevelOfAccept) {
        this.vipLevelOfAccept = vipLevelOfAccept;
    }

    public int getIsVipOfAccept() {
        return isVipOfAccept;
    }

    public void setIsVipOfAccept(int isVipOfAccept) {
        this.isVipOfAccept = isVipOfAccept;
    }

    public int getCertificationOfAccept() {
        return certificationOfAccept;
    }

    public void setCertificationOfAccept(int certificationOfAccept) {
        this.certificationOfAccept = certificationOfAccept;
    }

    /**
     * Returns the taking user's profession; getProfessionOfPublish gives the placing user's.
     */
    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
