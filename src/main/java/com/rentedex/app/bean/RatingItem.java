/*
 * A rating tag with how many times it was given, plus the list's selection flag, passed as a
 * Parcelable so that the flag survives being handed to another component. The Parcel constructor
 * reads name, count and seleted in the order that writeToParcel writes them.
 */
package com.rentedex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条评价标签及被评次数；seleted 表示在列表中是否选中。
 */
public class RatingItem implements Parcelable {
    public String name;
    public int count;
    public boolean seleted;

    /**
     * Starts with name null, count 0 and seleted false.
     */
    public RatingItem() {
    }

    protected RatingItem(Parcel in) {
        name = in.readString();
        count = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false; on reading, any nonzero byte
        // counts as true.
        seleted = in.readByte() != 0;
    }

    public static final Creator<RatingItem> CREATOR = new Creator<RatingItem>() {
        @Override
        public RatingItem createFromParcel(Parcel in) {
            return new RatingItem(in);
        }

        @Override
        public RatingItem[] newArray(int size) {
            return new RatingItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeByte((byte) (seleted ? 1 : 0));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
