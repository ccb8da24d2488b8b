/*
 * Rebuilds CupertinoAlertDialogAction from a Parcel through its Parcel constructor and allocates
 * typed arrays of it, the two calls Parcelable.Creator needs to unparcel an action.
 */
package app.library.widget.internal.cupertino;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvator.android.radwidget.cupertino.CupertinoAlertDialogAction;

public class ActionCreator implements Parcelable.Creator<CupertinoAlertDialogAction> {

    @Override
    public CupertinoAlertDialogAction createFromParcel(Parcel source) {
        return new CupertinoAlertDialogAction(source);
    }

    @Override
    public CupertinoAlertDialogAction[] newArray(int size) {
        return new CupertinoAlertDialogAction[size];
    }
}
