/*
 * Holds an update's version, description text and download address, and moves them across Android
 * component boundaries as a Parcelable.
 */
package com.rentedex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdaterInfo implements Parcelable {
    public String version;
    public String content;
    public String updateUrl;

    public String getContent() {
        return content;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public UpdaterInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings in a fixed order (version, content, updateUrl), and the Parcel
     * constructor reads them back in that same order, so adding or reordering a field means
     * changing both together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(version);
        parcel.writeString(content);
        parcel.writeString(updateUrl);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<UpdaterInfo> CREATOR = new Parcelable.Creator<UpdaterInfo>() {
        @Override
        public UpdaterInfo createFromParcel(Parcel parcel) {
            return new UpdaterInfo(parcel);
        }

        @Override
        public UpdaterInfo[] newArray(int i) {
            return new UpdaterInfo[i];
        }
    };

    public UpdaterInfo(Parcel parcel) {
        version = parcel.readString();
        content = parcel.readString();
        updateUrl = parcel.readString();
    }
}
