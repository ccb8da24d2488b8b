/*
 * Parcelable.Creator that rebuilds a GroupNoticeGroupInfo from a Parcel via its Parcel constructor
 * and allocates null-filled GroupNoticeGroupInfo arrays of the given size.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.GroupNoticeGroupInfo;

/**
 * 群信息
 */
public final class GroupNoticeGroupInfoCreator implements Parcelable.Creator<GroupNoticeGroupInfo> {

    @Override
    public GroupNoticeGroupInfo createFromParcel(Parcel in) {
        return new GroupNoticeGroupInfo(in);
    }

    @Override
    public GroupNoticeGroupInfo[] newArray(int size) {
        return new GroupNoticeGroupInfo[size];
    }
}
