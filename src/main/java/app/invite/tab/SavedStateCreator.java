/*
 * Rebuilds InviteTabContainer.SavedState from a Parcel through its Parcel constructor and
 * allocates typed arrays of it, the two calls Parcelable.Creator needs to unparcel that state.
 */
package app.invite.tab;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.invite.tabcontainer.InviteTabContainer;

public class SavedStateCreator implements Parcelable.Creator<InviteTabContainer.SavedState> {

    @Override
    public InviteTabContainer.SavedState createFromParcel(Parcel source) {
        return new InviteTabContainer.SavedState(source);
    }

    @Override
    public InviteTabContainer.SavedState[] newArray(int size) {
        return new InviteTabContainer.SavedState[size];
    }
}
