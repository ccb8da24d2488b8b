/*
 * Lets Android rebuild TrueWordsMessage objects from a Parcel and allocate TrueWordsMessage
 * arrays, as Parcelable.Creator requires.
 */
package app.chat.message2;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.im.message.TrueWordsMessage;

public final class TrueWordsMessageCreator implements Parcelable.Creator<TrueWordsMessage> {
    @Override
    public TrueWordsMessage createFromParcel(Parcel parcel) {
        return new TrueWordsMessage(parcel);
    }

    @Override
    public TrueWordsMessage[] newArray(int i) {
        return new TrueWordsMessage[i];
    }
}
