/*
 * Handles files for the image picker: the app-private storage roots, timestamped temp image files,
 * capture URIs, stream copies, and temp cleanup. init must run first, because the temp and app
 * paths stay null until it sets them from the external pictures directory, or from internal files
 * storage when that is unavailable. createImageUri creates a MediaStore row on Android Q and
 * above; on older versions it makes a temp file and exposes it through FileProvider or a file URI.
 * The copy overloads all end in the stream version, which does the byte transfer.
 */
package com.evvator.android.radui.imagepicker.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.evvator.android.radlib.util.AndroidUriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class FileUtils {

    public static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Both suffixes are appended to the storage root chosen in init, so the temp directory sits
     * under the picker directory.
     */
    public static String PICTURES_PATH = "/imagepicker";
    public static String PICTURES_TEMP_PATH = PICTURES_PATH + "/temp";

    private static String APP_STORAGE_PATH;
    private static String APP_STORAGE_TEMP_PATH;

    /**
     * Formats only the calendar day, so files made on the same day share a prefix and rely on
     * createTempFile for uniqueness.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static void init(Context context) {

        // getExternalFilesDir can return null, so the internal files directory is used as a
        // fallback even when external storage is reported.
        File pictureDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (existsExternalStorage() && pictureDir != null) {
            APP_STORAGE_PATH = pictureDir.getAbsolutePath() + PICTURES_PATH;
            APP_STORAGE_TEMP_PATH = pictureDir.getAbsolutePath() + PICTURES_TEMP_PATH;
        } else {
            APP_STORAGE_PATH = context.getFilesDir() + PICTURES_PATH;
            APP_STORAGE_TEMP_PATH = context.getFilesDir() + PICTURES_TEMP_PATH;
        }
    }

    private static String getDatePrefix() {
        return dateFormat.format(new Date());
    }

    /**
     * Returns true if external storage is mounted, or if the primary external storage is not
     * removable.
     */
    public static boolean existsExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
    }

    public static File getAppFilesDirectory(Context context) {
        if (existsExternalStorage()) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }

    public static Uri createImageUri(Context context) throws IOException {
        // The default authority is the package name plus ".fileprovider", and it must match a
        // FileProvider declared by the app.
        return createImageUri(context, context.getPackageName() + ".fileprovider");
    }

    public static Uri createCompatImageUri(Context context) {
        return createCompatImageUri(context, context.getPackageName() + ".fileprovider");
    }

    public static Uri createCompatImageUri(Context context, String fileProviderAuthority) {
        Uri uri;
        // Inserts an empty row into the external or internal image collection and returns the new
        // content URI. That URI can be null if the insert fails.
        if (existsExternalStorage()) {
            // 存储在公共目录，可被其他程序访问
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return uri;
    }

    public static Uri createImageUri(Context context, String fileProviderAuthority) throws IOException {
        Uri uri;
        // On Android Q and above, the capture target is a MediaStore row rather than a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (existsExternalStorage()) {
                // 存储在公共目录，可被其他程序访问
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } else {
                uri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
            }
        } else {
            // Below Q, the image goes into the picker's temp directory, so it is removed later by
            // deleteTempFiles.
            File file = createImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0
                uri = FileProvider.getUriForFile(context, fileProviderAuthority, file);
            } else {
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }

    public static File createImageFile() throws IOException {
        // The resulting name looks like "IMG_<day>_<random digits>.jpg", because
        // File.createTempFile inserts a unique string between the prefix and the suffix.
        String fileName = "IMG_" + getDatePrefix() + "_";
        File file = createTempFile(fileName, ".jpg");
        Log.d(TAG, "创建文件：" + file.getAbsolutePath());
        return file;
    }

    public static File createTempImageFile() throws IOException {
        String fileName = "IMG_TEMP_" + getDatePrefix() + "_";
        File tempFile = createTempFile(fileName, ".jpg");
        Log.d(TAG, "创建临时文件：" + tempFile.getAbsolutePath());
        return tempFile;
    }

    public static File createTempFile(String prefix, String suffix) throws IOException {
        // Throws if the temp directory cannot be made, for example when init has not run or mkdirs
        // fails.
        final File dir = new File(APP_STORAGE_TEMP_PATH);
        boolean dirsCreated = dir.exists() || dir.mkdirs();
        if (!dirsCreated) {
            throw new IOException("create temp dir is failed");
        }
        // File.createTempFile already creates an empty file, so the block below only runs if that
        // file has gone missing afterwards.
        File file = File.createTempFile(prefix, suffix, dir);
        if (!file.exists()) {
            final File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                Log.d(TAG, "mk parent dirs of temp file is failed.");
            } else if (file.createNewFile()) {
                Log.d(TAG, "create temp file: " + file.getAbsolutePath());
            } else {
                Log.d(TAG, "temp file is existed.");
            }
        }
        return file;
    }


    /**
     * 在应用存储目录下创建文件，必要时先创建父目录
     */
    public static File createFile(String path) {
        // The path is resolved relative to the app picture directory. A failure to create the file
        // is only printed, and the File is returned either way, so callers should check exists.
        File file = new File(APP_STORAGE_PATH, path);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                // If the parent directories cannot be made, no creation is attempted and the
                // returned file does not exist.
                if (parentFile.mkdirs()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Works like createFile(String), but under a directory the caller chooses.
     */
    public static File createFile(File dir, String child) {
        File file = new File(dir, child);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                if (parentFile.mkdirs()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static void copy(Context context, Uri uri, File target) {
        // From Android N, the URI is read through the ContentResolver; before that, it is turned
        // into a file path with AndroidUriUtils and copied from disk. Errors are printed, not
        // thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                // openInputStream can return null, in which case nothing is copied and target is
                // left unchanged.
                if (inputStream != null) {
                    copy(inputStream, target);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String realFilePath = AndroidUriUtils.getRealFilePath(context, uri);
            File f = new File(realFilePath);
            try {
                copy(f, target);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    public static void copy(File src, File target) throws IOException {
        // Opening src can throw FileNotFoundException. After that, the stream version closes the
        // input and reports errors itself.
        FileInputStream inputStream = new FileInputStream(src);

        copy(inputStream, target);
    }

    /**
     * Truncates target, then copies in 1024-byte chunks. The input stream is always closed, and
     * I/O errors are printed, not thrown; on such an error target is deleted.
     */
    public static void copy(InputStream inputStream, File target) {

        // Try-with-resources closes the output before the finally block closes the input.
        try (OutputStream outputStream = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];

            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (target.exists() && !target.delete()) {
                Log.d(TAG, "delete incomplete target is failed: " + target.getAbsolutePath());
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only the direct children. A subdirectory that is not empty will fail to delete, and
     * per-file failures are ignored.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory.
            if (files == null) {
                return;
            }

            for (final File file : files) {
                file.delete();
            }
        }
    }

    /**
     * This clears the temp directory that createImageFile and createTempImageFile write into.
     */
    public static void deleteTempFiles() {
        deleteFilesByDirectory(new File(APP_STORAGE_TEMP_PATH));
    }
}
