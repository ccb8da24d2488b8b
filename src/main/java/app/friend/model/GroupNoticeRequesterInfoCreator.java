/*
 * Parcelable.Creator that rebuilds a GroupNoticeRequesterInfo from a Parcel via its Parcel
 * constructor and allocates null-filled GroupNoticeRequesterInfo arrays of the requested size.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.GroupNoticeRequesterInfo;

/**
 * 请求人信息
 */
public final class GroupNoticeRequesterInfoCreator implements Parcelable.Creator<GroupNoticeRequesterInfo> {

    @Override
    public GroupNoticeRequesterInfo createFromParcel(Parcel in) {
        return new GroupNoticeRequesterInfo(in);
    }

    @Override
    public GroupNoticeRequesterInfo[] newArray(int size) {
        return new GroupNoticeRequesterInfo[size];
    }
}
