/*
 * Wraps a list of Data entries, each summarizing one game service offer with the provider's basic
 * profile for display in a listing. The outer class only holds and hands out the list; Data is a
 * plain field holder with pass-through accessors.
 */
package com.rentedex.app.invite.bean;

import java.util.List;

public class GameList {

    /**
     * Null until set; getList returns the stored list reference, so callers should handle null
     * before iterating.
     */
    public List<Data> list;

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }

    /**
     * Unlike GameDetailBean.ListBean, this summary type has no superclass besides Object. It
     * shares many field names with ListBean and adds age and servePerson.
     */
    public static class Data{
        /**
         * age is a String, as in ElsePublishBean, and is not computed from any birthday field.
         */
        public String age;
        public String gameLevel;
        public String gameRecordImg;
        public String gameType;
        public int gender;
        public String headUrl;
        public String id;
        public String nickName;
        public int online;
        public int price;
        /**
         * servePerson is an int and defaults to 0 when not set.
         */
        public int servePerson;
        /**
         * status and timeType are Strings here, matching GameDetailBean.ListBean but not
         * GameDetailListBean, where both are ints.
         */
        public String status;
        public String timeType;
        public int userId;

        public String getAge() {
            return age;
        }

        public String getGameLevel() {
            return gameLevel;
        }

        public String getGameRecordImg() {
            return gameRecordImg;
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

        public String getNickName() {
            return nickName;
        }

        public int getOnline() {
            return online;
        }

        public int getPrice() {
            return price;
        }

        public int getServePerson() {
            return servePerson;
        }

        public String getStatus() {
            return status;
        }

        public String getTimeType() {
            return timeType;
        }

        public int getUserId() {
            return userId;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setGameLevel(String gameLevel) {
            this.gameLevel = gameLevel;
        }

        public void setGameRecordImg(String gameRecordImg) {
            this.gameRecordImg = gameRecordImg;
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

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setServePerson(int servePerson) {
            this.servePerson = servePerson;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
