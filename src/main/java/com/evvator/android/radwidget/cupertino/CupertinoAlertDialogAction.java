/*
 * Holds one alert-dialog action: a title, a style resource, and flags for whether it is the
 * default action and whether it is destructive, with getters and setters over public fields. Every
 * constructor ends in the four-argument one. The action can be written to a Parcel and rebuilt
 * from one, and both sides use the same field order.
 */
package com.evvator.android.radwidget.cupertino;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StyleRes;

import com.etoonet.android.radwidget.R;

import app.library.widget.internal.cupertino.ActionCreator;

public class CupertinoAlertDialogAction implements Parcelable {

    public String title;
    @StyleRes
    public int style;
    public boolean defaultAction;
    public boolean destructive;

    public CupertinoAlertDialogAction(String title) {
        // Without a style argument, the action uses R.style.CupertinoAlertDialogAction, with both
        // flags false.
        this(title, R.style.CupertinoAlertDialogAction);
    }

    public CupertinoAlertDialogAction(String title, int style) {
        this(title, style, false, false);
    }

    public CupertinoAlertDialogAction(String title, boolean defaultAction, boolean destructive) {
        // Keeps the default style while letting the caller set both flags.
        this(title, R.style.CupertinoAlertDialogAction, defaultAction, destructive);
    }

    public CupertinoAlertDialogAction(String title, int style, boolean defaultAction, boolean destructive) {
        this.title = title;
        this.style = style;
        this.defaultAction = defaultAction;
        this.destructive = destructive;
    }

    public static CupertinoAlertDialogAction of(String title) {
        return new CupertinoAlertDialogAction(title);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isDefault() {
        return defaultAction;
    }

    public void setDefault(boolean defaultAction) {
        this.defaultAction = defaultAction;
    }

    public boolean isDestructive() {
        return destructive;
    }

    public void setDestructive(boolean destructive) {
        this.destructive = destructive;
    }

    public static final Parcelable.Creator<CupertinoAlertDialogAction> CREATOR = new ActionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, int, byte, byte).
     * Changing one side without the other misreads every later field.
     */
    public CupertinoAlertDialogAction(Parcel in) {
        title = in.readString();
        style = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 written below.
        defaultAction = in.readByte() != 0;
        destructive = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(style);
        dest.writeByte((byte) (defaultAction ? 1 : 0));
        dest.writeByte((byte) (destructive ? 1 : 0));
    }
}
