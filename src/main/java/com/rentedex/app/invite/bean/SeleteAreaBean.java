/*
 * One city entry as public fields with accessors. code reads 0 and seleted reads false until set,
 * and the boolean getter is named isSeleted.
 */
package com.rentedex.app.invite.bean;

/**
 * 热门城市
 */
public class SeleteAreaBean {
    public int code;
    public String name;
    public boolean seleted;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
