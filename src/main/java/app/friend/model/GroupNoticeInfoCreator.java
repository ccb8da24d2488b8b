/*
 * Parcelable.Creator that rebuilds a GroupNoticeInfo through its Parcel constructor and allocates
 * null-filled arrays of the requested size.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.GroupNoticeInfo;

/**
 * 群通知信息
 */
public final class GroupNoticeInfoCreator implements Parcelable.Creator<GroupNoticeInfo> {

    @Override
    public GroupNoticeInfo createFromParcel(Parcel in) {
        return new GroupNoticeInfo(in);
    }

    @Override
    public GroupNoticeInfo[] newArray(int size) {
        return new GroupNoticeInfo[size];
    }
}
