/*
 * Rebuilds PageMemoHelper objects from a Parcel by passing the parcel to the PageMemoHelper
 * constructor, and allocates PageMemoHelper arrays of the requested size.
 */
package app.memo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvator.android.radlib.memo.PageMemoHelper;

public final class PageMemoHelperCreator implements Parcelable.Creator<PageMemoHelper> {

    @Override
    public PageMemoHelper createFromParcel(Parcel source) {
        return new PageMemoHelper(source);
    }

    @Override
    public PageMemoHelper[] newArray(int size) {
        return new PageMemoHelper[size];
    }
}
