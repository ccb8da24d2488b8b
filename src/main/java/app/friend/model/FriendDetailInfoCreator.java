/*
 * Parcelable.Creator that rebuilds a FriendDetailInfo from a Parcel through its Parcel
 * constructor, and allocates null-filled arrays of the requested size.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.FriendDetailInfo;

/**
 * 好友详细信息
 */
public final class FriendDetailInfoCreator implements Parcelable.Creator<FriendDetailInfo> {

    @Override
    public FriendDetailInfo createFromParcel(Parcel in) {
        return new FriendDetailInfo(in);
    }

    @Override
    public FriendDetailInfo[] newArray(int size) {
        return new FriendDetailInfo[size];
    }
}
