/*
 * Holds a decoded Bitmap together with its width, height and MIME type as separate fields. Because
 * width and height are stored apart from the bitmap, nothing here keeps them equal to the bitmap's
 * own size. All references start at null and the sizes at 0 until set.
 */
package com.rentedex.app.bean.bitmap;

import android.graphics.Bitmap;

/**
 * 解码后的图片及其宽高、类型
 */
public class BitmapInfo {
    public Bitmap bitmap;
    public int width;
    public int height;
    public String mimeType;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
