/*
 * A splash ad with its media address, display seconds, a type code and the page a tap opens.
 * Parcelable writes and reads the four fields by hand in a fixed order. The launcher keeps the
 * last ad in MMKV this way.
 */
package com.rentedex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开屏广告：type 0 为图片，1 为视频；showTime 为展示秒数，adUrl 为点击后打开的网页。
 * Parcelable so the launcher can keep the last ad in MMKV.
 */
public class GdBean implements Parcelable {
    public String showUrl;
    public int showTime;
    public int type;
    public String adUrl;

    public GdBean() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: string, int, int, string.
     * Changing one side alone would shift every value after it.
     */
    protected GdBean(Parcel in) {
        showUrl = in.readString();
        showTime = in.readInt();
        type = in.readInt();
        adUrl = in.readString();
    }

    /**
     * The Parcelable machinery uses this to rebuild single objects and arrays.
     */
    public static final Creator<GdBean> CREATOR = new Creator<GdBean>() {
        @Override
        public GdBean createFromParcel(Parcel in) {
            return new GdBean(in);
        }

        @Override
        public GdBean[] newArray(int size) {
            return new GdBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showUrl);
        dest.writeInt(showTime);
        dest.writeInt(type);
        dest.writeString(adUrl);
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
