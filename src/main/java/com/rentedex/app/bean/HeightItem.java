package com.rentedex.app.bean;

/**
 * 身高选择器的一项，单位 cm。
 */
public class HeightItem {
    public int height;

    public HeightItem(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The picker shows each item through toString, for example "170cm".
     */
    @Override
    public String toString() {
        return height + "cm";
    }
}
