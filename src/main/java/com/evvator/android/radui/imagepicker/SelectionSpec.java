/*
 * Holds the picker's options (selection bounds, camera flags, image loader, item layout id and
 * grid geometry) and carries them as a Parcelable in intents, fragment arguments and saved state.
 * Its fields are set through plain setters. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, since the parcel stores values by position and not by name.
 */
package com.evvator.android.radui.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectionSpec implements Parcelable {

    private int maxSelectable;
    private int minSelectable;
    private boolean cameraEnabled;
    private boolean startWithCamera;
    private ImagePicker.ImageLoader imageLoader;
    private int itemLayoutId;

    // 每行几张
    private int columnCount;
    // 水平边距
    private int horizontalPadding;
    // 垂直边距
    private int verticalPadding;
    // 水平间距
    private int horizontalSpacing;
    // 垂直间距
    private int verticalSpacing;

    /**
     * The adapter allows a new selection only while the selected count is below this value, so 0
     * blocks every selection.
     */
    public int getMaxSelectable() {
        return maxSelectable;
    }

    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    public int getMinSelectable() {
        return minSelectable;
    }

    public void setMinSelectable(int minSelectable) {
        this.minSelectable = minSelectable;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    public boolean isStartWithCamera() {
        return startWithCamera;
    }

    public void setStartWithCamera(boolean startWithCamera) {
        this.startWithCamera = startWithCamera;
    }

    public ImagePicker.ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImagePicker.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Used as the divisor in both the tile-size formula and the item decoration, so it must be at
     * least 1.
     */
    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Padding and spacing are used as raw pixel counts in the item offsets and the tile size; no
     * dp conversion happens here.
     */
    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; the booleans are written
        // as bytes 1 or 0.
        dest.writeInt(this.maxSelectable);
        dest.writeInt(this.minSelectable);
        dest.writeByte(this.cameraEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.startWithCamera ? (byte) 1 : (byte) 0);
        // writeParcelable records the concrete class along with the data, so any ImageLoader
        // implementation can be restored; a null loader is written as null.
        dest.writeParcelable(this.imageLoader, flags);
        dest.writeInt(columnCount);
        dest.writeInt(horizontalPadding);
        dest.writeInt(verticalPadding);
        dest.writeInt(horizontalSpacing);
        dest.writeInt(verticalSpacing);
        dest.writeInt(itemLayoutId);
    }

    public SelectionSpec() {
    }

    /**
     * Reads the same order as writeToParcel; any byte other than 0 reads as true.
     */
    protected SelectionSpec(Parcel in) {
        this.maxSelectable = in.readInt();
        this.minSelectable = in.readInt();
        this.cameraEnabled = in.readByte() != 0;
        this.startWithCamera = in.readByte() != 0;
        // The class loader of ImagePicker.ImageLoader is used to create the concrete loader class
        // written in the parcel.
        this.imageLoader = in.readParcelable(ImagePicker.ImageLoader.class.getClassLoader());
        this.columnCount = in.readInt();
        this.horizontalPadding = in.readInt();
        this.verticalPadding = in.readInt();
        this.horizontalSpacing = in.readInt();
        this.verticalSpacing = in.readInt();
        this.itemLayoutId = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR, which getParcelable and getParcelableExtra call to
     * rebuild the spec.
     */
    public static final Creator<SelectionSpec> CREATOR = new Creator<SelectionSpec>() {
        @Override
        public SelectionSpec createFromParcel(Parcel source) {
            return new SelectionSpec(source);
        }

        @Override
        public SelectionSpec[] newArray(int size) {
            return new SelectionSpec[size];
        }
    };
}
