/*
 * Holds one chosen place: its name, address, coordinates, country, province, city and district. It
 * is built either from a device location fix or from a searched point of interest, and is passed
 * between Android components as a Parcelable. Fields are public and also exposed through getters
 * and setters, so both routes read and change the same state. The Parcel constructor must read
 * values in the same order that writeToParcel writes them.
 */
package com.rentedex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * 选中的位置：名称、地址、经纬度及所在国家、省、市、区。
 */
public class LocationInfo implements Parcelable {
    /**
     * Filled from the fix's POI name or from the search item's title, depending on which
     * constructor ran.
     */
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String country;
    public String province;
    public String city;
    public String district;

    /**
     * Leaves every string null and both coordinates at 0.0, so callers fill the object through the
     * fields or setters.
     */
    public LocationInfo() {
    }

    /**
     * From a located position; the POI name becomes the name.
     */
    public LocationInfo(AMapLocation location) {
        // The location is dereferenced at once, so passing null throws NullPointerException; every
        // field, country included, is copied straight from the fix.
        this.name = location.getPoiName();
        this.address = location.getAddress();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.country = location.getCountry();
        this.province = location.getProvince();
        this.city = location.getCity();
        this.district = location.getDistrict();
    }

    /**
     * From a searched POI: title is the name, snippet the address. A null item leaves every field
     * empty.
     */
    public LocationInfo(PoiItem item) {
        if (item == null) {
            return;
        }
        this.name = item.getTitle();
        this.address = item.getSnippet();
        // A null point leaves latitude and longitude at 0.0, so here a place at (0, 0) cannot be
        // told apart from one that had no coordinates.
        LatLonPoint point = item.getLatLonPoint();
        if (point != null) {
            this.latitude = point.getLatitude();
            this.longitude = point.getLongitude();
        }
        // This constructor never sets country, which stays null, and district is taken from
        // getAdName.
        this.province = item.getProvinceName();
        this.city = item.getCityName();
        this.district = item.getAdName();
    }

    /**
     * Reads name, address, latitude, longitude, country, province, city, district, the exact order
     * writeToParcel uses; a change to either side must be mirrored in the other, or values land in
     * the wrong fields.
     */
    protected LocationInfo(Parcel in) {
        name = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel, for example
     * after the object is passed in an Intent.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened content holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
