/*
 * Holds order values such as title, category, price and times, together with local image Uris and
 * paging and query values, as plain public fields with getters and setters. It is not Parcelable
 * and has no logic beyond field access. payType starts at 1 and imageUrlsList starts as an empty
 * list, so both have values before any setter runs.
 */
package com.rentedex.app.invite.bean;

import android.net.Uri;

import java.util.ArrayList;

public class CommonSubmitBean{

    public String orderNo;//编号
    public int category; //产品分类id
    public String title; //标题
    public int sex;//0任意，1男，2女
    public String imageUrls;//图片地址
    public String voice;  //语音地址
    public String remark;//描述信息
    public int exPayNum;//已支付
    public int payNum;//价格

    public String beginTime;//开始时间
    public String endTime;//结束时间

    public String destination;
    public String problemType;//问题类型
    public String buyBill; // 账单
    public String maybeDuration;//时长
    /**
     * Defaults to 1 rather than 0, so an object that never calls setPayType still carries 1.
     */
    public int payType = 1;  //支付模式
    public int page;//保留页数


    /**
     * Starts as an empty list instead of null, so getImageUrlsList can be iterated at once. It
     * holds Uri objects, kept apart from the imageUrls String.
     */
    public ArrayList<Uri> imageUrlsList = new ArrayList<>();

    public int queryType;
    /**
     * A String here, while queryType is an int.
     */
    public String queryStatus;

    /**
     * Leaves every field at its Java default except payType and imageUrlsList, which keep their
     * initialisers.
     */
    public CommonSubmitBean() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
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

    public int getExPayNum() {
        return exPayNum;
    }

    public void setExPayNum(int exPayNum) {
        this.exPayNum = exPayNum;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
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

    public String getBuyBill() {
        return buyBill;
    }

    public void setBuyBill(String buyBill) {
        this.buyBill = buyBill;
    }

    public String getMaybeDuration() {
        return maybeDuration;
    }

    public void setMaybeDuration(String maybeDuration) {
        this.maybeDuration = maybeDuration;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Returns the list itself, so items the caller adds or removes change this object's list.
     */
    public ArrayList<Uri> getImageUrlsList() {
        return imageUrlsList;
    }

    /**
     * Stores the given reference without copying; passing null makes getImageUrlsList return null
     * afterwards.
     */
    public void setImageUrlsList(ArrayList<Uri> imageUrlsList) {
        this.imageUrlsList = imageUrlsList;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
