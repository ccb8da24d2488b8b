/*
 * Parcelable.Creator that rebuilds a GroupMemberInfoDes through its Parcel constructor and
 * allocates null-filled arrays of the requested size.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.GroupMemberInfoDes;

public final class GroupMemberInfoDesCreator implements Parcelable.Creator<GroupMemberInfoDes> {

    @Override
    public GroupMemberInfoDes createFromParcel(Parcel in) {
        return new GroupMemberInfoDes(in);
    }

    @Override
    public GroupMemberInfoDes[] newArray(int size) {
        return new GroupMemberInfoDes[size];
    }
}
