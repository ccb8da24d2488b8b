/*
 * Holds one map marker's position, title and icon in a Serializable form. The icon Bitmap is
 * stored as PNG bytes and decoded again on request.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * @Description: 地图标记点位信息
 */

public class MapMarker implements Serializable {
    public double    latitude;
    public double    longitude;
    public String    title;
    /**
     * Bitmap is not Serializable, so the icon is kept as PNG bytes. The array is fixed at
     * construction and has no setter.
     */
    public final byte[] imageData;

    public MapMarker(double latitude, double longitude, String title, Bitmap bitmap) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        // 将Bitmap压缩为字节数组
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless and Bitmap.compress ignores the quality value for it, so the icon
        // round-trips without loss.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        imageData = byteArrayOutputStream.toByteArray();
    }

    // JavaBean的getter和setter方法

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    // 将字节数组转换回Bitmap
    public Bitmap getBitmap() {
        // Every call decodes a new Bitmap from the stored bytes; nothing is cached.
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
