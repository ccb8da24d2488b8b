/*
 * Rebuilds PageStorage objects from a Parcel by passing the parcel to the PageStorage constructor,
 * and allocates PageStorage arrays of the requested size.
 */
package app.memo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvator.android.radlib.memo.PageStorage;

public final class PageStorageCreator implements Parcelable.Creator<PageStorage> {

    @Override
    public PageStorage createFromParcel(Parcel source) {
        return new PageStorage(source);
    }

    @Override
    public PageStorage[] newArray(int size) {
        return new PageStorage[size];
    }
}
