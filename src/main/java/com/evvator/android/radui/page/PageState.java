/*
 * Parcelable value holding a page state code plus an optional title, message and action text,
 * which activities pass to the state handler's showErrorState. writeToParcel and the Parcel
 * constructor use the same field order, and CREATOR comes from PageStateCreator.
 */
package com.evvator.android.radui.page;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.ui.mvp.PageStateCreator;

public class PageState implements Parcelable {

  public int state;

  @Nullable
  public String title;
  @Nullable
  public String message;
  @Nullable
  public String actionText;

  public static final String NETWORK_ERROR = "network_error";

  public PageState(int state) {
    this(state, null, null, null);
  }

  public PageState(int state, @Nullable String message) {
    this(state, null, message, null);
  }

  public PageState(int state, @Nullable String title, @Nullable String message) {
    this(state, title, message, null);
  }

  /**
   * The shorter constructors delegate here and pass null for each omitted text.
   */
  public PageState(int state, @Nullable String title, @Nullable String message, @Nullable String actionText) {
    this.state = state;
    this.title = title;
    this.message = message;
    this.actionText = actionText;
  }

  @Nullable
  public String getMessage() {
    return message;
  }

  public void setMessage(@Nullable String message) {
    this.message = message;
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  public void setTitle(@Nullable String title) {
    this.title = title;
  }

  @Nullable
  public String getActionText() {
    return actionText;
  }

  public void setActionText(@Nullable String actionText) {
    this.actionText = actionText;
  }

  public void setState(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is int, title, message, actionText; the Parcel constructor must read in exactly
    // this order.
    dest.writeInt(state);
    // Parcel.writeString accepts null, and readString returns null for it, so the nullable fields
    // survive a round trip.
    dest.writeString(title);
    dest.writeString(message);
    dest.writeString(actionText);
  }

  public PageState(Parcel in) {
    this.state = in.readInt();
    this.title = in.readString();
    this.message =  in.readString();
    this.actionText = in.readString();
  }

  /**
   * Parcelable looks up a static field named CREATOR; this instance is supplied by
   * PageStateCreator.
   */
  public static final Creator<PageState> CREATOR = new PageStateCreator();
}
