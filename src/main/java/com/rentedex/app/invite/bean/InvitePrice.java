/*
 * Holds one game's price as plain public fields with getters and setters. price is a whole-number
 * int that reads 0 until set, and gameType is an int code.
 */
package com.rentedex.app.invite.bean;

/**
 * 陪玩价格
 */
public class InvitePrice {
    public int gameType;
    public String gameName;
    public int price;
    /**
     * A String here, while GameOrderBean stores timeType as an int code.
     */
    public String timeType;

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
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
}
