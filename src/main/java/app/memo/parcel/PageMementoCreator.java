/*
 * Rebuilds PageMemento objects from a Parcel by passing the parcel to the PageMemento constructor,
 * and allocates PageMemento arrays of the requested size.
 */
package app.memo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvator.android.radlib.memo.PageMemento;

public final class PageMementoCreator implements Parcelable.Creator<PageMemento> {

    @Override
    public PageMemento createFromParcel(Parcel source) {
        return new PageMemento(source);
    }

    @Override
    public PageMemento[] newArray(int size) {
        return new PageMemento[size];
    }
}
