/*
 * Holds one chat or game-partner offer as plain public fields, each with a getter and setter that
 * read or write it directly. Ints read 0 and Strings read null until set.
 */
package com.rentedex.app.invite.bean;

/**
 * 陪聊/陪玩：appointType 2 为陪玩
 */
public class PlayChatBean {
    /**
     * The offer's id is a String, unlike the int ids of GameOrderBean and GameSubmitBean.
     */
    public String id;
    public int userId;
    public String nickName;
    public String headUrl;
    public int gender;
    /**
     * Reads 0 until set, which is not the class comment's value 2, so unset entries don't count as
     * game-partner offers.
     */
    public int appointType;
    public String title;
    // 游戏名
    public String type;
    public String gameLevel;
    /**
     * price is an int, while timeType and status here are Strings, unlike the int timeType and
     * status of GameOrderBean.
     */
    public int price;
    public String timeType;
    public String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the game name as text, not a numeric code like InvitePrice.gameType.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
