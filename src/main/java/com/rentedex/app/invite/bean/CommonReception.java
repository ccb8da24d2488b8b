/*
 * Holds the data of one order as flat public fields, including fields suffixed OfPublish and
 * OfAccept, and implements Parcelable so the whole object can be put into a Parcel. writeToParcel
 * flattens every field in one fixed sequence. The Parcel constructor, reached through CREATOR,
 * reads them back in exactly that sequence, so the two lists must be changed together or every
 * later field is read from the wrong bytes. Each field is public and also has getters and setters.
 * Several setters accept boxed types and unbox them into primitive fields.
 */
package com.rentedex.app.invite.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接单返回的结果的基本类
 */
public class CommonReception implements Parcelable {

    public int isComment;//是否评价
    /**
     * Boxed Integer, unlike the int fields, so it stays null when no value was set. writeToParcel
     * and the Parcel constructor use writeValue and readValue so that null survives the round
     * trip.
     */
    public Integer backStatus;
    /**
     * Boxed and carried through the Parcel the same nullable way as backStatus. Code that assigns
     * getOrderStatus() to an int throws NullPointerException while it is null.
     */
    public Integer orderStatus;
    /**
     * Written and read with writeLong and readLong, like publishUserId and acceptUserId.
     */
    public long id;

    public int realOfPublish;//发单人是否认证
    public int certificationOfPublish;//发单人是否验证

    public int realOfAccept;//接单人是否认证
    public int certificationOfAccept;//接单人是否验证


    public int exPayNum;//已支付潘贝
    public int totalPayNum;//总支付潘贝

    public int isVipOfPublish;//发单人会员
    public String professionOfPublish;//发单人专业
    public String professionOfAccept;//接单人专业

    public String orderNo;//编号
    public long publishUserId;//发单人id
    public long acceptUserId;//接单人id

    public int payType;  //支付模式

    public int category; //产品分类id
    public String title; //标题
    public int sex;//0任意，1男，2女
    public String imageUrls;//图片地址
    public String voice;  //语音地址
    public String remark;//描述信息
    public int payNum;//价格

    public String publishTime;//发单时间
    public String acceptTime;//接单时间
    public String beginTime;//开始时间
    public String endTime;//结束时间
    public String finishTime;//完成时间

    public int status;//状态
    /**
     * Declared here, but written and read right after maybeDuration, so its place in the Parcel
     * does not follow declaration order.
     */
    public String buyBill;
    // 取消
    public String cancelReason;//理由
    public String cancelRemark;//描述
    public String cancelEvidence;//图片
    public String cancelTime;

    public int verifyStatus ;//质检结果
    //评价
    public double gradeFromPublish;
    public String remarkFromPublish;
    public String imgUrlsFromPublish;
    public String appraisedTimeFromPublish;
    public double gradeFromAccept;//接单评价
    public String remarkFromAccept;//接单评价
    public String imgUrlsFromAccept;//接单评价
    public String appraisedTimeFromAccept;//接单评价时间
    public String destination;
    public String problemType;//问题类型
    public String maybeDuration;//时长
    public String nickNameOfPublish;//用户昵称
    public String headUrlOfPublish;//用户头像
    public int genderOfPublish;//性别
    public int ageOfPublish;//年龄
    public int vipLevelOfPublish;//会员等级
    public String nickNameOfAccept;//用户昵称
    public String headUrlOfAccept;//用户头像
    public int genderOfAccept;//性别
    public int isVipOfAccept;//接单人是否vip
    public int ageOfAccept;//年龄
    public int vipLevelOfAccept;//会员等级

    /**
     * queryType and page are the last two values in the Parcel, after vipLevelOfAccept.
     */
    public int queryType;
    public int page;//保留页数



    /**
     * Returns 0 because none of the written values is a file descriptor, which is the only thing
     * this flag mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor mirrors one to one.
     * Primitives use the matching typed writer and Strings use writeString, which also records
     * null. The two boxed fields use writeValue. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isComment);
        // writeValue stores a type tag ahead of the number, so a null backStatus goes in as a null
        // marker and is read back as null rather than 0.
        dest.writeValue(backStatus);
        dest.writeValue(orderStatus);
        dest.writeLong(id);
        dest.writeInt(realOfPublish);
        dest.writeInt(certificationOfPublish);
        dest.writeInt(realOfAccept);
        dest.writeInt(certificationOfAccept);
        dest.writeInt(exPayNum);
        dest.writeInt(totalPayNum);
        dest.writeInt(isVipOfPublish);
        // Any of these Strings may be null; readString later returns null for a null that
        // writeString recorded.
        dest.writeString(professionOfPublish);
        dest.writeString(professionOfAccept);
        dest.writeString(orderNo);
        dest.writeLong(publishUserId);
        dest.writeLong(acceptUserId);
        dest.writeInt(payType);
        dest.writeInt(category);
        dest.writeString(title);
        dest.writeInt(sex);
        dest.writeString(imageUrls);
        dest.writeString(remark);
        dest.writeInt(payNum);
        dest.writeString(publishTime);
        dest.writeString(acceptTime);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(finishTime);
        dest.writeInt(status);
        dest.writeString(cancelReason);
        dest.writeString(cancelRemark);
        dest.writeString(cancelEvidence);
        dest.writeString(cancelTime);
        dest.writeInt(verifyStatus);
        dest.writeDouble(gradeFromPublish);
        dest.writeString(remarkFromPublish);
        dest.writeString(imgUrlsFromPublish);
        dest.writeString(appraisedTimeFromPublish);
        dest.writeDouble(gradeFromAccept);
        dest.writeString(remarkFromAccept);
        dest.writeString(imgUrlsFromAccept);
        dest.writeString(appraisedTimeFromAccept);
        // voice is written here, after the OfAccept appraisal fields, not at its declared
        // position; the constructor reads it at the same point.
        dest.writeString(voice);
        dest.writeString(destination);
        dest.writeString(problemType);
        dest.writeString(maybeDuration);
        // buyBill follows maybeDuration here and in the constructor.
        dest.writeString(buyBill);
        dest.writeString(nickNameOfPublish);
        dest.writeString(headUrlOfPublish);
        dest.writeInt(genderOfPublish);
        dest.writeInt(ageOfPublish);
        dest.writeInt(vipLevelOfPublish);
        dest.writeString(nickNameOfAccept);
        dest.writeString(headUrlOfAccept);
        dest.writeInt(genderOfAccept);
        dest.writeInt(isVipOfAccept);
        dest.writeInt(ageOfAccept);
        dest.writeInt(vipLevelOfAccept);
        // queryType and page close the sequence; a field added after them must also be read after
        // them in the constructor.
        dest.writeInt(queryType);
        dest.writeInt(page);
    }

    /**
     * Leaves every primitive at 0 and every String and boxed field null, so a fresh object written
     * to a Parcel carries backStatus and orderStatus as null.
     */
    public CommonReception() {
    }

    /**
     * Rebuilds an object by reading values in the exact order writeToParcel wrote them. Skipping
     * one read, or reading one with the wrong type, shifts every value after it. For example,
     * reading backStatus with readInt would take the tag that writeValue put ahead of the number.
     */
    public CommonReception(Parcel in) {
        this.isComment = in.readInt();
        // readValue needs a class loader; Integer's loader is passed and the result is cast back.
        // This gives null when null was written, and Integer 4 when 4 was written.
        this.backStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readLong();
        this.realOfPublish = in.readInt();
        this.certificationOfPublish = in.readInt();
        this.realOfAccept = in.readInt();
        this.certificationOfAccept = in.readInt();
        this.exPayNum = in.readInt();
        this.totalPayNum = in.readInt();
        this.isVipOfPublish = in.readInt();
        this.professionOfPublish = in.readString();
        this.professionOfAccept = in.readString();
        this.orderNo = in.readString();
        this.publishUserId = in.readLong();
        this.acceptUserId = in.readLong();
        this.payType = in.readInt();
        this.category = in.readInt();
        this.title = in.readString();
        this.sex = in.readInt();
        this.imageUrls = in.readString();
        this.remark = in.readString();
        this.payNum = in.readInt();
        this.publishTime = in.readString();
        this.acceptTime = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.finishTime = in.readString();
        this.status = in.readInt();
        this.cancelReason = in.readString();
        this.cancelRemark = in.readString();
        this.cancelEvidence = in.readString();
        this.cancelTime = in.readString();
        this.verifyStatus = in.readInt();
        this.gradeFromPublish = in.readDouble();
        this.remarkFromPublish = in.readString();
        this.imgUrlsFromPublish = in.readString();
        this.appraisedTimeFromPublish = in.readString();
        this.gradeFromAccept = in.readDouble();
        this.remarkFromAccept = in.readString();
        this.imgUrlsFromAccept = in.readString();
        this.appraisedTimeFromAccept = in.readString();
        // Mirrors the write order: voice comes after appraisedTimeFromAccept, not where it is
        // declared.
        this.voice = in.readString();
        this.destination = in.readString();
        this.problemType = in.readString();
        this.maybeDuration = in.readString();
        this.buyBill = in.readString();
        this.nickNameOfPublish = in.readString();
        this.headUrlOfPublish = in.readString();
        this.genderOfPublish = in.readInt();
        this.ageOfPublish = in.readInt();
        this.vipLevelOfPublish = in.readInt();
        this.nickNameOfAccept = in.readString();
        this.headUrlOfAccept = in.readString();
        this.genderOfAccept = in.readInt();
        this.isVipOfAccept = in.readInt();
        this.ageOfAccept = in.readInt();
        this.vipLevelOfAccept = in.readInt();
        this.queryType = in.readInt();
        this.page = in.readInt();
    }

    /**
     * Parcelable requires a public static field with exactly this name; Android looks it up to
     * rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CommonReception> CREATOR = new Parcelable.Creator<CommonReception>() {
        // Delegates to the Parcel constructor, so the read order is kept in one place.
        @Override
        public CommonReception createFromParcel(Parcel source) {
            return new CommonReception(source);
        }

        // Returns an array of the requested size whose slots are all null.
        @Override
        public CommonReception[] newArray(int size) {
            return new CommonReception[size];
        }
    };

    public int getIsComment() {
        return isComment;
    }

    /**
     * May return null; auto-unboxing the result into an int throws NullPointerException in that
     * case.
     */
    public Integer getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(Integer backStatus) {
        this.backStatus = backStatus;
    }

    /**
     * Same nullable contract as getBackStatus.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getRealOfPublish() {
        return realOfPublish;
    }

    public int getCertificationOfPublish() {
        return certificationOfPublish;
    }

    public int getRealOfAccept() {
        return realOfAccept;
    }

    public int getCertificationOfAccept() {
        return certificationOfAccept;
    }

    public int getExPayNum() {
        return exPayNum;
    }

    public int getTotalPayNum() {
        return totalPayNum;
    }

    public void setTotalPayNum(int totalPayNum) {
        this.totalPayNum = totalPayNum;
    }

    public void setExPayNum(int exPayNum) {
        this.exPayNum = exPayNum;
    }

    public void setCertificationOfAccept(int certificationOfAccept) {
        this.certificationOfAccept = certificationOfAccept;
    }

    public void setRealOfAccept(int realOfAccept) {
        this.realOfAccept = realOfAccept;
    }

    public void setCertificationOfPublish(int certificationOfPublish) {
        this.certificationOfPublish = certificationOfPublish;
    }

    public void setRealOfPublish(int realOfPublish) {
        this.realOfPublish = realOfPublish;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsVipOfPublish() {
        return isVipOfPublish;
    }

    public void setIsVipOfPublish(int isVipOfPublish) {
        this.isVipOfPublish = isVipOfPublish;
    }

    public String getProfessionOfPublish() {
        return professionOfPublish;
    }

    public void setProfessionOfPublish(String professionOfPublish) {
        this.professionOfPublish = professionOfPublish;
    }

    public String getProfessionOfAccept() {
        return professionOfAccept;
    }

    public void setProfessionOfAccept(String professionOfAccept) {
        this.professionOfAccept = professionOfAccept;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(long publishUserId) {
        this.publishUserId = publishUserId;
    }

    public long getAcceptUserId() {
        return acceptUserId;
    }

    public void setAcceptUserId(long acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Overload for a boxed argument. setPayType(Integer.valueOf(2)) unboxes and stores 2, while a
     * plain literal such as setPayType(2) resolves to the int version. A null Integer throws
     * NullPointerException during unboxing.
     */
    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getBuyBill() {
        return buyBill;
    }

    public void setBuyBill(String buyBill) {
        this.buyBill = buyBill;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Same boxed overload pattern as setPayType(Integer); a null argument throws
     * NullPointerException.
     */
    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    /**
     * Unboxes into the int payNum; a null argument throws NullPointerException.
     */
    public void setPayNum(Integer payNum) {
        this.payNum = payNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Boxed overload for status, which is stored as an int. Unlike backStatus and orderStatus,
     * status cannot hold null, so a null argument throws NullPointerException.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
    }

    public String getCancelEvidence() {
        return cancelEvidence;
    }

    public void setCancelEvidence(String cancelEvidence) {
        this.cancelEvidence = cancelEvidence;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public double getGradeFromPublish() {
        return gradeFromPublish;
    }

    public void setGradeFromPublish(double gradeFromPublish) {
        this.gradeFromPublish = gradeFromPublish;
    }

    public String getRemarkFromPublish() {
        return remarkFromPublish;
    }

    public void setRemarkFromPublish(String remarkFromPublish) {
        this.remarkFromPublish = remarkFromPublish;
    }

    public String getImgUrlsFromPublish() {
        return imgUrlsFromPublish;
    }

    public void setImgUrlsFromPublish(String imgUrlsFromPublish) {
        this.imgUrlsFromPublish = imgUrlsFromPublish;
    }

    public String getAppraisedTimeFromPublish() {
        return appraisedTimeFromPublish;
    }

    public void setAppraisedTimeFromPublish(String appraisedTimeFromPublish) {
        this.appraisedTimeFromPublish = appraisedTimeFromPublish;
    }

    public double getGradeFromAccept() {
        return gradeFromAccept;
    }

    public void setGradeFromAccept(double gradeFromAccept) {
        this.gradeFromAccept = gradeFromAccept;
    }

    public String getRemarkFromAccept() {
        return remarkFromAccept;
    }

    public void setRemarkFromAccept(String remarkFromAccept) {
        this.remarkFromAccept = remarkFromAccept;
    }

    public String getImgUrlsFromAccept() {
        return imgUrlsFromAccept;
    }

    public void setImgUrlsFromAccept(String imgUrlsFromAccept) {
        this.imgUrlsFromAccept = imgUrlsFromAccept;
    }

    public String getAppraisedTimeFromAccept() {
        return appraisedTimeFromAccept;
    }

    public void setAppraisedTimeFromAccept(String appraisedTimeFromAccept) {
        this.appraisedTimeFromAccept = appraisedTimeFromAccept;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getMaybeDuration() {
        return maybeDuration;
    }

    public void setMaybeDuration(String maybeDuration) {
        this.maybeDuration = maybeDuration;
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

    public int getGenderOfPublish() {
        return genderOfPublish;
    }

    public void setGenderOfPublish(int genderOfPublish) {
        this.genderOfPublish = genderOfPublish;
    }

    public int getAgeOfPublish() {
        return ageOfPublish;
    }

    public void setAgeOfPublish(int ageOfPublish) {
        this.ageOfPublish = ageOfPublish;
    }

    /**
     * Unboxes the Integer into ageOfPublish; a null argument throws NullPointerException.
     */
    public void setAgeOfPublish(Integer ageOfPublish) {
        this.ageOfPublish = ageOfPublish;
    }

    public int getVipLevelOfPublish() {
        return vipLevelOfPublish;
    }

    public void setVipLevelOfPublish(int vipLevelOfPublish) {
        this.vipLevelOfPublish = vipLevelOfPublish;
    }

    /**
     * Takes a Byte, unboxes it and widens it to int, keeping the sign: Byte.valueOf((byte) 3)
     * stores 3 and Byte.valueOf((byte) -1) stores -1. A primitive byte argument instead resolves
     * to the int overload by widening. A null Byte throws NullPointerException.
     */
    public void setVipLevelOfPublish(Byte vipLevelOfPublish) {
        this.vipLevelOfPublish = vipLevelOfPublish;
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

    public int getGenderOfAccept() {
        return genderOfAccept;
    }

    public void setGenderOfAccept(int genderOfAccept) {
        this.genderOfAccept = genderOfAccept;
    }

    public int getIsVipOfAccept() {
        return isVipOfAccept;
    }

    public void setIsVipOfAccept(int isVipOfAccept) {
        this.isVipOfAccept = isVipOfAccept;
    }

    public int getAgeOfAccept() {
        return ageOfAccept;
    }

    public void setAgeOfAccept(int ageOfAccept) {
        this.ageOfAccept = ageOfAccept;
    }

    /**
     * Unboxes the Integer into ageOfAccept; a null argument throws NullPointerException.
     */
    public void setAgeOfAccept(Integer ageOfAccept) {
        this.ageOfAccept = ageOfAccept;
    }

    public int getVipLevelOfAccept() {
        return vipLevelOfAccept;
    }

    public void setVipLevelOfAccept(int vipLevelOfAccept) {
        this.vipLevelOfAccept = vipLevelOfAccept;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    /**
     * page is parcelled like the other fields, so its value is kept when the object is rebuilt
     * from a Parcel.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
