/*
 * Holds two visitor counts, allCount and nearyCount, with plain getters and setters; both default
 * to zero when unset.
 */
package com.rentedex.app.bean;

public class VisitorsSummary {
    public int allCount;
    public int nearyCount;

    public int getAllCount() {
        return allCount;
    }

    public int getNearyCount() {
        return nearyCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setNearyCount(int nearyCount) {
        this.nearyCount = nearyCount;
    }
}
