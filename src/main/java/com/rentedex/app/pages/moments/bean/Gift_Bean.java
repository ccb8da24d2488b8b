/*
 * Plain data holder for a header image URL and a gift text, with getters and setters. Its type
 * field starts at 1, where GiftRankingListBean's starts at 0.
 */
package com.rentedex.app.pages.moments.bean;

//收到礼物
public class Gift_Bean {
    public int type = 1;
    public String headerUrl;
    public String gift_Txt;

    public String getGift_Txt() {
        return gift_Txt;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public int getType() {
        return type;
    }

    public void setGift_Txt(String gift_Txt) {
        this.gift_Txt = gift_Txt;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setType(int type) {
        this.type = type;
    }


}
