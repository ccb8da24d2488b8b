// Stand-in for the RongCloud IM SDK (not served by any registry): parcel read/write helpers used by message contents.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each value is written as it is read back: ints and longs plain, strings with writeString, and
 * parcelables behind a 1/0 marker so null survives the round trip.
 */
public class ParcelUtils {

    public static int readIntFromParcel(Parcel in) {
        return in.readInt();
    }

    public static long readLongFromParcel(Parcel in) {
        return in.readLong();
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 0) {
            return null;
        }
        return in.readParcelable(cls.getClassLoader());
    }

    public static void writeToParcel(Parcel out, int value) {
        out.writeInt(value);
    }

    public static void writeToParcel(Parcel out, long value) {
        out.writeLong(value);
    }

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeParcelable(value, 0);
        }
    }
}
