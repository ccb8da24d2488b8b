/*
 * Parcelable.Creator that rebuilds a FriendShipInfo through its Parcel constructor and allocates
 * null-filled FriendShipInfo arrays of the given size.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.FriendShipInfo;

/**
 * 好友信息
 */
public final class FriendShipInfoCreator implements Parcelable.Creator<FriendShipInfo> {

    @Override
    public FriendShipInfo createFromParcel(Parcel in) {
        return new FriendShipInfo(in);
    }

    @Override
    public FriendShipInfo[] newArray(int size) {
        return new FriendShipInfo[size];
    }
}
