/*
 * Parcelable.Creator that rebuilds a GroupNoticeReceiverInfo from a Parcel via its Parcel
 * constructor and allocates null-filled GroupNoticeReceiverInfo arrays of the requested size.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.GroupNoticeReceiverInfo;

/**
 * 接收人信息
 */
public final class GroupNoticeReceiverInfoCreator implements Parcelable.Creator<GroupNoticeReceiverInfo> {

    @Override
    public GroupNoticeReceiverInfo createFromParcel(Parcel in) {
        return new GroupNoticeReceiverInfo(in);
    }

    @Override
    public GroupNoticeReceiverInfo[] newArray(int size) {
        return new GroupNoticeReceiverInfo[size];
    }
}
