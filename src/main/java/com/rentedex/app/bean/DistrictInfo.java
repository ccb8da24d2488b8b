/*
 * Pairs the province and city a user picked from the District tree.
 */
package com.rentedex.app.bean;

/**
 * 选中的省和市
 */
public class DistrictInfo {
    public District province;
    public District city;

    /**
     * Either side can be null; the constructor stores what it is given.
     */
    public DistrictInfo(District province, District city) {
        this.province = province;
        this.city = city;
    }

    public District getProvince() {
        return province;
    }

    public void setProvince(District province) {
        this.province = province;
    }

    public District getCity() {
        return city;
    }

    public void setCity(District city) {
        this.city = city;
    }
}
