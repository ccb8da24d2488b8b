/*
 * Rebuilds SearchLocationInfo objects from a Parcel by delegating to the type's Parcel
 * constructor, whose read order must match the order in which the type writes its fields.
 */
package app.location.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.rentedex.app.pages.location.SearchLocationBActivity.SearchLocationInfo;

public final class SearchLocationInfoCreator implements Parcelable.Creator<SearchLocationInfo> {
    @Override
    public SearchLocationInfo createFromParcel(Parcel parcel) {
        return new SearchLocationInfo(parcel);
    }

    @Override
    public SearchLocationInfo[] newArray(int size) {
        return new SearchLocationInfo[size];
    }
}
