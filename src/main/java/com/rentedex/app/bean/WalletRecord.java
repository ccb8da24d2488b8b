/*
 * One wallet transaction line with a title, content, signed amount, currency kind and an unparsed
 * time string.
 */
package com.rentedex.app.bean;

/**
 * 钱包流水：amount 为正表示收入，kind 为币种
 */
public class WalletRecord {
    public String title;
    public String content;
    /**
     * The sign is the only marker of direction, since no separate flag exists: 50 counts as income
     * of 50, while a negative value is not income.
     */
    public int amount;
    /**
     * A plain int; the values that stand for each currency are not defined in this class.
     */
    public int kind;
    public String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
