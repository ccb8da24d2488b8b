/*
 * Holds a live PageStatus and one saved snapshot in PageStorage, so a paged load can move the
 * cursor and then undo that move. flipPage saves the current status, then either resets to page 1
 * or advances one page. restoreStatus copies the snapshot back, and finishLoad, reset and rollback
 * all call it.
 */
package com.evvator.android.radlib.memo;

import android.os.Parcel;
import android.os.Parcelable;

import app.memo.parcel.PageMemoHelperCreator;

public class PageMemoHelper implements Parcelable {

    public PageStatus status;
    public PageStorage storage;

    public PageMemoHelper() {
        status = new PageStatus();
        // The first snapshot equals the fresh status, page 0 and forward, so a restore before any
        // flip gives page 0.
        storage = new PageStorage(status.createMemento());
    }

    private void saveStatus() {
        storage.setMemento(status.createMemento());
    }

    public int getPage() {
        return status.getPage();
    }

    public PageStatus getStatus() {
        return status;
    }

    public int getSavedPage() {
        return storage.getMemento().getPage();
    }

    public void restoreStatus() {
        status.restoreMemento(storage.getMemento());
    }

    /** The page to request: the list screens read it as position. */
    public int getPosition() {
        return getPage();
    }

    /** A load that brought nothing or failed: back to the page before the last flip. */
    public void finishLoad() {
        restoreStatus();
    }

    public void reset() {
        restoreStatus();
    }

    public void rollback() {
        restoreStatus();
    }

    public void flipPage(boolean reset) {
        // Saving first keeps one level of undo: from page 3, flipPage(false) stores 3 and moves to
        // 4, and a rollback returns to 3. A second flip overwrites the stored 3.
        saveStatus();
        if (reset) {
            status.reset();
        } else {
            status.turnPage();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.status, flags);
        dest.writeParcelable(this.storage, flags);
    }

    public PageMemoHelper(Parcel in) {
        this.status = in.readParcelable(PageStatus.class.getClassLoader());
        this.storage = in.readParcelable(PageStorage.class.getClassLoader());
    }

    public static final Creator<PageMemoHelper> CREATOR = new PageMemoHelperCreator();
}
