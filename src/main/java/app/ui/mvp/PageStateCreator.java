/*
 * Parcelable.Creator for PageState: it rebuilds an instance through PageState's Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package app.ui.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvator.android.radui.page.PageState;

public final class PageStateCreator implements Parcelable.Creator<PageState> {
    @Override
    public PageState createFromParcel(Parcel in) {
        return new PageState(in);
    }

    @Override
    public PageState[] newArray(int size) {
        return new PageState[size];
    }
}
