/*
 * Resolves app storage directories, creates image, temp and plain files in them, and copies
 * content from a Uri or file into a target file. A static initializer fixes the root and temp
 * paths once at class load. It prefers the app's external pictures directory and falls back to
 * internal files when external storage is unavailable or that directory is null. Image capture
 * goes through createImageUri, which registers a MediaStore entry, while temp files live under the
 * temp path and are cleared by deleteTempFiles. The MyApp instance must exist before this class is
 * first touched.
 */
package com.rentedex.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.evvator.android.radlib.util.AndroidUriUtils;
import com.rentedex.app.MyApp;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static final String PICTURES_PATH = "/panxi";        // 图片存储目录
    public static final String PICTURES_TEMP_PATH = "/panxi/temp";  // 临时文件存储目录

    public static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Daily prefix used in generated file names, shared by every caller.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * 文件存储的根目录
     */
    private static String APP_STORAGE_PATH;

    /**
     * 临时文件存储的目录
     */
    private static String APP_STORAGE_TEMP_PATH;

    static {
        // getExternalFilesDir can return null, which forces the internal branch even when storage
        // reports available.
        File path = MyApp.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (existsExternalStorage() && path != null) {
            APP_STORAGE_PATH = path.getAbsolutePath() + PICTURES_PATH;
            APP_STORAGE_TEMP_PATH = path.getAbsolutePath() + PICTURES_TEMP_PATH;
        } else {
            APP_STORAGE_PATH = MyApp.get().getFilesDir() + PICTURES_PATH;
            APP_STORAGE_TEMP_PATH = MyApp.get().getFilesDir() + PICTURES_TEMP_PATH;
        }
    }

    private static String getDatePrefix() {
        return dateFormat.format(new Date());
    }

    /**
     * 外部存储是否可用
     */
    public static boolean existsExternalStorage() {
        // True when external storage is mounted or when it is built in (non-removable), so a
        // non-removable but unmounted volume still counts as available.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable();
    }

    public static File getPublicPicturesDirectory() {
        if (existsExternalStorage()) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        return MyApp.get().getFilesDir();
    }

    public static File getAppFilesDirectory() {
        if (existsExternalStorage()) {
            return MyApp.get().getExternalFilesDir(null);
        } else {
            return MyApp.get().getFilesDir();
        }
    }

    public static File getFilesDirectory() {
        if (existsExternalStorage()) {
            // STORAGE_DIRECTORY_NAME is a compile-time constant, so its declaration at the end of
            // the class is usable here.
            return new File(Environment.getExternalStorageDirectory(), STORAGE_DIRECTORY_NAME);
        }
        return MyApp.get().getFilesDir();
    }

    public static Uri createImageUri(Context context) throws IOException {
        return createImageUri(context, context.getPackageName() + ".fileprovider");
    }

    public static Uri createImageUri(Context context, String authority) throws IOException {
        String filename = genImageFileName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // On Android 10 and later the entry is placed by relative path under the shared Pictures
        // folder; earlier versions store an absolute path in the DATA column, built from the
        // public pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
        } else {
            values.put(MediaStore.Images.Media.DATA, createImageFile(filename).getPath());
        }

        // The collection follows the same storage check; ContentResolver.insert can return null,
        // and that value goes straight to the caller.
        if (existsExternalStorage()) {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
    }

    public static File createImageFile(String imgFileName) throws IOException {
        // No file is created on disk; the returned path may not exist yet.
        File photoFile = new File(getPublicPicturesDirectory(), imgFileName);
        Log.d(TAG, "\u521b\u5efa\u6587\u4ef6\uff1a" + photoFile.getAbsolutePath());
        return photoFile;
    }

    public static File createImageFile() throws IOException {
        return createImageFile(genImageFileName());
    }

    public static String genImageFileName() {
        // The trailing number is the milliseconds elapsed within the current hour, 0 to 3599999; a
        // moment 15 minutes 30.25 seconds past the hour gives 930250.
        return "IMG_" + getDatePrefix() + "_" + System.currentTimeMillis() % (60 * 60 * 1000) + ".jpg";
    }

    public static File createTempImageFile() throws IOException {
        File photoFile = createTempFile("IMG_TEMP_" + getDatePrefix() + "_", ".jpg");
        Log.d(TAG, "\u521b\u5efa\u4e34\u65f6\u6587\u4ef6\uff1a" + photoFile.getAbsolutePath());
        return photoFile;
    }

    public static File createTempFile(String prefix, String suffix) throws IOException {
        File tempDir = new File(APP_STORAGE_TEMP_PATH);

        // The directory must exist or be creatable; otherwise IOException is thrown before any
        // file is made.
        if (!(tempDir.exists() || tempDir.mkdirs())) {
            throw new IOException("create temp dir is failed");
        }

        // File.createTempFile already creates an empty file with a unique name between prefix and
        // suffix, so the block below only acts if that file is gone when checked.
        File file = File.createTempFile(prefix, suffix, tempDir);
        if (!file.exists()) {
            final File parentFile = file.getParentFile();
            if (parentFile == null || parentFile.exists() || parentFile.mkdirs()) {
                if (file.createNewFile()) {
                    Log.d(TAG, "create temp file.");
                } else {
                    Log.d(TAG, "temp file is existed.");
                }
            } else {
                Log.d(TAG, "mk parent dirs of temp file is failed.");
            }
        }
        return file;
    }

    /**
     * Creates the file and any missing parent directories; an IOException is only printed, so the
     * returned File may not exist.
     */
    public static File createFile(File dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            File parentDir = file.getParentFile();
            if (parentDir == null || parentDir.exists() || parentDir.mkdirs()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static File createFile(String fileName) {
        // Same as the directory variant, but rooted at APP_STORAGE_PATH from the static
        // initializer.
        File file = new File(APP_STORAGE_PATH, fileName);
        if (!file.exists()) {
            File parentDir = file.getParentFile();
            if (parentDir == null || parentDir.exists() || parentDir.mkdirs()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static void copy(Context context, Uri from, File to) {
        // From Android N on, the source is read through a content-resolver descriptor. Older
        // versions resolve a real file path first. In both paths, failures are printed and the
        // target is deleted, so a missing target signals the failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Try-with-resources closes the descriptor after copying; a null descriptor means
            // nothing is copied and the target is left as it was.
            try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(from, "r")) {
                if (descriptor != null) {
                    copy(descriptor.getFileDescriptor(), to);
                }
            } catch (IOException e) {
                e.printStackTrace();
                to.delete();
            }
        } else {
            // Relies on AndroidUriUtils resolving a filesystem path, which the copy then reads
            // directly.
            String path = AndroidUriUtils.getRealFilePath(context, from);
            File fromFile = new File(path);
            try {
                copy(fromFile, to);
            } catch (IOException e) {
                e.printStackTrace();
                to.delete();
            }
        }
    }

    public static void copy(FileDescriptor from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {

            // Streams in chunks of up to 1024 bytes; the output file is created or truncated when
            // opened, and both streams close even on failure. A 2500-byte source typically takes
            // reads of 1024, 1024 and 452.
            byte[] buffer = new byte[1024];
            int byteReads;

            while ((byteReads = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteReads);
            }
        }
    }

    public static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {

            byte[] buffer = new byte[1024];
            int byteReads;

            // Same chunked loop as the descriptor variant; read returns -1 at end of stream, which
            // ends it.
            while ((byteReads = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteReads);
            }
        }
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // Deletes only direct children; a non-empty subdirectory fails to delete and stays.
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    public static void deleteTempFiles() {
        // Clears files inside the temp directory but keeps the directory itself.
        deleteFilesByDirectory(new File(APP_STORAGE_TEMP_PATH));
    }

    private static final String STORAGE_DIRECTORY_NAME = "panxi";


}
