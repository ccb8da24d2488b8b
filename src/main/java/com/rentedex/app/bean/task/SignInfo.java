/*
 * Day and sign integers filled by Gson from JSON or rebuilt from a Parcel. The sign field reads
 * the JSON key is_sign, while day uses its own field name as the key. Parceling writes and reads
 * the two ints in one fixed order, so the constructor and writeToParcel must change together.
 */
package com.rentedex.app.bean.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SignInfo implements Parcelable {
    public int day;

    @SerializedName(value = "is_sign")
    public int sign;

    public SignInfo() {
    }

    /**
     * Reads sign first and then day, matching writeToParcel; swapping either side would silently
     * exchange the two values.
     */
    public SignInfo(Parcel in) {
        sign = in.readInt();
        day = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<SignInfo> CREATOR = new Creator<SignInfo>() {
        @Override
        public SignInfo createFromParcel(Parcel in) {
            return new SignInfo(in);
        }

        @Override
        public SignInfo[] newArray(int size) {
            return new SignInfo[size];
        }
    };

    public int getDay() {
        return day;
    }

    public int getSign() {
        return sign;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay sign, then day, to match the Parcel constructor.
        dest.writeInt(sign);
        dest.writeInt(day);
    }
}
