/*
 * Holds the single PageMemento that PageMemoHelper saves into and restores from; setMemento
 * replaces it outright, so no history is kept.
 */
package com.evvator.android.radlib.memo;

import android.os.Parcel;
import android.os.Parcelable;

import app.memo.parcel.PageStorageCreator;

/**
 * 存档单元
 */
public class PageStorage implements Parcelable {

    public PageMemento memento;

    public PageStorage(PageMemento memento) {
        this.memento = memento;
    }

    public PageMemento getMemento() {
        return memento;
    }

    public void setMemento(PageMemento memento) {
        this.memento = memento;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.memento, flags);
    }

    public PageStorage(Parcel in) {
        // Reads the nested memento with PageMemento's class loader, mirroring the writeParcelable
        // call above.
        this.memento = in.readParcelable(PageMemento.class.getClassLoader());
    }

    public static final Parcelable.Creator<PageStorage> CREATOR = new PageStorageCreator();
}
