/*
 * Snapshot of a page cursor, a direction flag and a page number, that PageStatus creates and
 * restores from and that can be parcelled across Android state saving.
 */
package com.evvator.android.radlib.memo;

import android.os.Parcel;
import android.os.Parcelable;

import app.memo.parcel.PageMementoCreator;

public class PageMemento implements Parcelable {

    public boolean forward;
    public int page;

    public PageMemento(boolean forward, int page) {
        this.forward = forward;
        this.page = page;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public boolean isForward() {
        return forward;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 or 0, and the Parcel constructor must read the byte and
        // then the int in this same order.
        dest.writeByte(this.forward ? (byte) 1 : (byte) 0);
        dest.writeInt(this.page);
    }

    public PageMemento(Parcel in) {
        this.forward = in.readByte() != 0;
        this.page = in.readInt();
    }

    public static final Parcelable.Creator<PageMemento> CREATOR = new PageMementoCreator();
}
