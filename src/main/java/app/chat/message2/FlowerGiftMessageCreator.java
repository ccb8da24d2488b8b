/*
 * Lets Android rebuild FlowerGiftMessage objects from a Parcel and create typed arrays of them, as
 * Parcelable.Creator requires.
 */
package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.message.FlowerGiftMessage;

public final class FlowerGiftMessageCreator implements Parcelable.Creator<FlowerGiftMessage> {
    @Override
    public FlowerGiftMessage createFromParcel(Parcel parcel) {
        // Reading the fields is left to the FlowerGiftMessage constructor that takes a Parcel.
        return new FlowerGiftMessage(parcel);
    }

    @Override
    public FlowerGiftMessage[] newArray(int i) {
        return new FlowerGiftMessage[i];
    }
}
