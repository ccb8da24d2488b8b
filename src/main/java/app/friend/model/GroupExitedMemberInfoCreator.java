/*
 * Parcelable.Creator for GroupExitedMemberInfo. It hands the Parcel to the class's Parcel
 * constructor and allocates null-filled arrays of the requested size for unparcelling.
 */
package app.friend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.db.model.GroupExitedMemberInfo;

public final class GroupExitedMemberInfoCreator implements Parcelable.Creator<GroupExitedMemberInfo> {
    @Override
    public GroupExitedMemberInfo createFromParcel(Parcel in) {
        return new GroupExitedMemberInfo(in);
    }

    @Override
    public GroupExitedMemberInfo[] newArray(int size) {
        return new GroupExitedMemberInfo[size];
    }
}
