/*
 * Rebuilds PageStatus objects from a Parcel by passing the parcel to the PageStatus constructor,
 * and allocates PageStatus arrays of the requested size.
 */
package app.memo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvator.android.radlib.memo.PageStatus;

public final class PageStatusCreator implements Parcelable.Creator<PageStatus> {

    @Override
    public PageStatus createFromParcel(Parcel source) {
        return new PageStatus(source);
    }

    @Override
    public PageStatus[] newArray(int size) {
        return new PageStatus[size];
    }
}
