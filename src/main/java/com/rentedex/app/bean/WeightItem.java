package com.rentedex.app.bean;

/**
 * 体重选择器的一项，单位 kg。
 */
public class WeightItem {
    public int weight;

    public WeightItem(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * The picker shows each item through toString, for example "60kg".
     */
    @Override
    public String toString() {
        return weight + "kg";
    }
}
