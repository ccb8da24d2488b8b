/*
 * Parcelable creator for WebActivity.ShareInfo that rebuilds an instance through its Parcel
 * constructor and allocates arrays whose slots start null.
 */
package app.web.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.pages.web.WebActivity;

public final class ShareInfoCreator implements Parcelable.Creator<WebActivity.ShareInfo> {

    @Override
    public WebActivity.ShareInfo createFromParcel(Parcel source) {
        return new WebActivity.ShareInfo(source);
    }

    @Override
    public WebActivity.ShareInfo[] newArray(int size) {
        return new WebActivity.ShareInfo[size];
    }
}
