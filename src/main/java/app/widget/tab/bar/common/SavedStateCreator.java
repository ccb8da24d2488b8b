/*
 * Parcelable creator that rebuilds TabContainer.SavedState objects from a parcel through its
 * Parcel constructor and allocates typed arrays of them.
 */
package app.widget.tab.bar.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvator.android.radwidget.cupertino.TabContainer;

public class SavedStateCreator implements Parcelable.Creator<TabContainer.SavedState> {

    @Override
    public TabContainer.SavedState createFromParcel(Parcel source) {
        return new TabContainer.SavedState(source);
    }

    @Override
    public TabContainer.SavedState[] newArray(int size) {
        return new TabContainer.SavedState[size];
    }
}
