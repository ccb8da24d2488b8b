/*
 * Mutable page cursor that starts at page 0 with forward set; turnPage adds one page and clears
 * forward, and reset jumps to page 1 with forward set. createMemento and restoreMemento copy both
 * fields to and from a PageMemento, and the parcel layout, byte then int, matches PageMemento's.
 */
package com.evvator.android.radlib.memo;

import android.os.Parcel;
import android.os.Parcelable;

import app.memo.parcel.PageStatusCreator;

public class PageStatus implements Parcelable {

    public boolean forward;
    public int page;

    public PageStatus() {
        forward = true;
        page = 0;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public int getPage() {
        return page;
    }

    public boolean isForward() {
        return forward;
    }

    public void reset() {
        forward = true;
        // Reset lands on 1, not the constructor's 0.
        page = 1;
    }

    public void turnPage() {
        forward = false;
        // No bound is checked, so past Integer.MAX_VALUE the page wraps to a negative value.
        page++;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public PageMemento createMemento() {
        return new PageMemento(forward, page);
    }

    public void restoreMemento(PageMemento memento) {
        this.forward = memento.isForward();
        this.page = memento.getPage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.forward ? (byte) 1 : (byte) 0);
        dest.writeInt(this.page);
    }

    public PageStatus(Parcel in) {
        this.forward = in.readByte() != 0;
        this.page = in.readInt();
    }

    public static final Parcelable.Creator<PageStatus> CREATOR = new PageStatusCreator();
}
