/*
 * Lets Android rebuild InviteMessage objects from a Parcel and allocate InviteMessage arrays, as
 * Parcelable.Creator requires.
 */
package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.message.InviteMessage;

public final class InviteMessageCreator implements Parcelable.Creator<InviteMessage> {
    @Override
    public InviteMessage createFromParcel(Parcel parcel) {
        return new InviteMessage(parcel);
    }

    @Override
    public InviteMessage[] newArray(int i) {
        return new InviteMessage[i];
    }
}
