/*
 * Parcelable.Creator that rebuilds a FriendDescription by passing the Parcel to its constructor,
 * and allocates null-filled FriendDescription arrays of the requested size.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.FriendDescription;

/**
 * 好友描述字段
 */
public final class FriendDescriptionCreator implements Parcelable.Creator<FriendDescription> {

    @Override
    public FriendDescription createFromParcel(Parcel in) {
        return new FriendDescription(in);
    }

    @Override
    public FriendDescription[] newArray(int size) {
        return new FriendDescription[size];
    }
}
