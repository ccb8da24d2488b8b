/*
 * Writes bitmaps to files, either in the shared Pictures folder or in the app cache. Both paths go
 * through saveBitmap, which returns the written path or null.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.rentedex.app.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImageFileUtils {

    /**
     * Passed to compress, but PNG is lossless and Android ignores the quality value for it.
     */
    public static final int QUALITY = 70;

    /**
     * Exceptions are printed, not thrown. The path is returned once written, null when the write failed.
     */
    public static String saveBitmap(Bitmap bitmap, File file) {
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, QUALITY, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Log.e("File", "save image to path:" + file.getPath());
        return file.getPath();
    }


    public static String saveToPictures(Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored. If the folder still cannot be made, opening the stream
        // fails and saveBitmap returns null.
        if (!dir.exists()) {
            // noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return saveBitmap(bitmap, new File(dir, name));
    }


    public static String saveToCache(Bitmap bitmap, String name) {
        File dir = MyApp.getAppInstance().getExternalCacheDir();
        // Falls back to the internal cache when getExternalCacheDir returns null because external
        // storage is unavailable.
        if (dir == null) {
            dir = MyApp.getAppInstance().getCacheDir();
        }
        if (!dir.exists()) {
            // noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return saveBitmap(bitmap, new File(dir, name));
    }
}
