/*
 * Holds the look of one swipe-menu button. Each setter returns the item itself, so calls can be
 * chained, and SwipeMenuLayout turns the item into a TextView. Text size is in sp and starts at
 * 14. Both colours start at 0, which is fully transparent.
 */
package com.rentedex.app.view.swipe;

import android.content.Context;

/**
 * One button of a swipe menu: its background colour, text, text size (sp) and colour, and size in
 * pixels (or a LayoutParams constant).
 */
public class SwipeMenuItem {

    private final Context context;
    private int backgroundColor;
    private String text;
    private int textSize = 14;
    private int textColor;
    /**
     * Width and height start at 0 and go straight into the button's LinearLayout.LayoutParams, so
     * a button whose width is never set takes no room.
     */
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
