/*
 * An image folder with an id, a name and an image count, passed between components as a
 * Parcelable. The id ID_ALL marks the pseudo-bucket that stands for all images, with its own fixed
 * name.
 */
package com.evvator.android.radui.imagepicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册（图片所在目录）；id 为 -1 的是“所有”
 */
public class ImageBucket implements Parcelable {

    public static final long ID_ALL = -1;

    private final long id;
    private final String name;
    /**
     * Only count can change, so a bucket's total can be filled in after it is made.
     */
    private long count;

    public ImageBucket(long id, String name, long count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public static ImageBucket all() {
        // The all bucket starts with count 0, and setCount fills in the total later.
        return new ImageBucket(ID_ALL, "所有", 0);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isAll() {
        return id == ID_ALL;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (id, name, count), so the two
     * methods must change together.
     */
    protected ImageBucket(Parcel in) {
        id = in.readLong();
        name = in.readString();
        count = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBucket> CREATOR = new Creator<ImageBucket>() {
        @Override
        public ImageBucket createFromParcel(Parcel in) {
            return new ImageBucket(in);
        }

        @Override
        public ImageBucket[] newArray(int size) {
            return new ImageBucket[size];
        }
    };
}
