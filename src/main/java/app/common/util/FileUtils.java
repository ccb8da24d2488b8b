/*
 * Provides path helpers and copy routines for images the app stores. A static initializer sets
 * appDir and tempDir once, when the class loads. They go under the app's external Pictures
 * directory when storage counts as available, and under internal files otherwise;
 * createFileInAppDir, clearTempDir and createTempFileInTempDir read these fields. Other helpers
 * build files in the public Pictures directory, insert MediaStore rows for new JPEGs, stream a
 * content Uri or file into an output file in 1 KB chunks, and make date-based image names. Some
 * methods print or log IO failures and others throw them, as each signature shows.
 */
package app.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import com.rentedex.app.MyApp;
import app.util2.UriPathResolver;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    public static final String TAG = "r";

    public static final String APP_DIR_SUFFIX = "/panxi";
    public static final String TEMP_DIR_SUFFIX = APP_DIR_SUFFIX + "/temp";

    /**
     * Public and not final: they are assigned by the static block below, and every later read uses
     * whatever value was last stored.
     */
    public static String appDir;
    public static String tempDir;

    public static final String APP_DIR_NAME = "panxi";
    /**
     * Date-only pattern, so names built from it change once a day and need another part to differ
     * within a day.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    static {
        // Runs when the class loads, so MyApp's instance must already exist. A null from
        // getExternalFilesDir forces the internal fallback even when storage reports available.
        File picturesDir = MyApp.getAppInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (isExternalStorageAvailable() && picturesDir != null) {
            appDir = picturesDir.getAbsolutePath() + APP_DIR_SUFFIX;
            tempDir = picturesDir.getAbsolutePath() + TEMP_DIR_SUFFIX;
        } else {
            appDir = MyApp.getAppInstance().getFilesDir() + APP_DIR_SUFFIX;
            tempDir = MyApp.getAppInstance().getFilesDir() + TEMP_DIR_SUFFIX;
        }
    }

    /**
     * 清空临时目录
     */
    public static void clearTempDir() {
        clearDirectory(new File(tempDir));
    }

    /**
     * 清空目录
     */
    public static void clearDirectory(File dir){
        if (dir != null && dir.exists() && dir.isDirectory()) {
            // Deletes only direct children. File.delete fails on a non-empty subdirectory, and
            // delete failures are ignored.
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * 在指定目录下创建文件
     */
    public static File createFileInDir(File dir, String fileName) {
        // When the file is missing, the parent directories are created first. createNewFile then
        // runs if the parent already existed, was just made, or there is none. The File is
        // returned whether or not anything was created, and an IOException is only printed.
        File outputFile = new File(dir, fileName);
        if (!outputFile.exists()) {
            File parent = outputFile.getParentFile();
            boolean parentExists = parent != null && parent.exists();
            // Because && short-circuits, mkdirs is attempted only when a parent exists in the path
            // but not on disk.
            boolean canCreate = parent != null && !parentExists && parent.mkdirs();
            if (parent == null || parentExists || canCreate) {
                try {
                    outputFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputFile;
    }

    /**
     * 在app存储目录下创建文件
     */
    public static File createFileInAppDir(String fileName) {
        // Same steps as createFileInDir, with appDir as the directory.
        File outputFile = new File(appDir, fileName);
        if (!outputFile.exists()) {
            File parent = outputFile.getParentFile();
            boolean parentExists = parent != null && parent.exists();
            boolean canCreate = parent != null && !parentExists && parent.mkdirs();
            if (parent == null || parentExists || canCreate) {
                try {
                    outputFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputFile;
    }

    /**
     * 拷贝文件
     *
     * @param input
     * @param outputFile
     */
    public static void copyUriToFile(Context context, Uri input, File outputFile) {
        // From API 24 the Uri is read through the content resolver. Older versions copy from the
        // path UriPathResolver returns. Errors are printed, never thrown; on an error the output
        // file is deleted rather than left partial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // try-with-resources closes the descriptor after the copy. A missing source raises
            // FileNotFoundException, an IOException caught below, while a null descriptor skips
            // the copy and leaves outputFile as it was.
            try (ParcelFileDescriptor pdf = context.getContentResolver().openFileDescriptor(input, "r")) {
                if (pdf != null) {
                    copyFileDescriptor(pdf.getFileDescriptor(), outputFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                outputFile.delete();
            }
        } else {
            String path = UriPathResolver.getPath(context, input);
            File file = new File(path);
            try {
                copyFile(file, outputFile);
            } catch (IOException e) {
                e.printStackTrace();
                outputFile.delete();
            }

        }
    }

    /**
     * The output file is truncated when opened. Both streams close even if a write throws, and the
     * exception reaches the caller.
     */
    public static void copyFileDescriptor(FileDescriptor input, File outputFile) throws IOException {
        try (FileInputStream fis = new FileInputStream(input);
             FileOutputStream fos = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, and 0 only for an empty buffer, so the > 0 test
            // ends the loop at end of input.
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        }
    }

    /**
     * Same chunked loop as copyFileDescriptor, but reading from a file path.
     */
    public static void copyFile(File input, File outputFile) throws IOException {
        try (FileInputStream fis = new FileInputStream(input);
             FileOutputStream fos = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
        }
    }

    /**
     * Returns the app-specific external root when storage counts as available, otherwise internal
     * files; getExternalFilesDir itself can return null.
     */
    public static File getAppFilesDir() {
        if (isExternalStorageAvailable()) {
            return MyApp.getAppInstance().getExternalFilesDir(null);
        } else {
            return MyApp.getAppInstance().getFilesDir();
        }
    }

    /**
     * Returns a MediaStore content Uri for a new JPEG row, or null if the insert is rejected.
     */
    public static Uri createImageUri(Context context) throws IOException{
        return insertMediaUri(context, context.getPackageName() + ".fileprovider");
    }

    public static File createPictureFile(String name) throws IOException{
        // Only builds the File object inside getPicturesDir; nothing is created on disk here.
        File file = new File(getPicturesDir(), name);
        Log.d(TAG, "\u521b\u5efa\u6587\u4ef6\uff1a" + file.getAbsolutePath());
        return file;
    }

    public static File getAppDir() {
        if (isExternalStorageAvailable()) {
            // Top-level folder on shared external storage, unlike appDir, which is under the
            // app-specific Pictures directory.
            return new File(Environment.getExternalStorageDirectory(), APP_DIR_NAME);
        } else {
            return MyApp.getAppInstance().getFilesDir();
        }
    }

    public static File getPicturesDir() {
        if (isExternalStorageAvailable()) {
            // 获取公共的Pictures目录
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            // 使用app的内部存储目录
            return MyApp.getAppInstance().getFilesDir();
        }
    }

    /**
     * 向媒体库插入一条图片记录
     *
     * @param context
     * @param authority 未使用
     * @return
     * @throws IOException
     */
    public static Uri insertMediaUri(Context context, String authority) throws IOException {

        // From Android Q the row is placed under Pictures through RELATIVE_PATH, and the provider
        // chooses the file. Earlier versions supply an absolute DATA path in the public Pictures
        // directory instead.
        String name = generateImageName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator);
        } else {
            File imagesDir = createPictureFile(name);
            values.put(MediaStore.Images.ImageColumns.DATA, imagesDir.getPath());
        }

        Uri uri;
        // The volume follows isExternalStorageAvailable, and insert returns null when the provider
        // rejects the row.
        if (isExternalStorageAvailable()) { //app can save file to shared external storage public
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else  {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }

        return uri;
    }

    /**
     * True when storage is mounted, or when the primary volume is built in and not removable, even
     * if it is not mounted.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ||
                !Environment.isExternalStorageRemovable();
    }

    public static File createTempImageFile() throws IOException {
        // createTempFile adds its own generated part between prefix and suffix, so repeated calls
        // on one day get distinct names.
        File file = createTempFileInTempDir("IMG_TEMP_" + formatDate() + "_", ".jpg");
        Log.d(TAG, "\u521b\u5efa\u4e34\u65f6\u6587\u4ef6\uff1a" + file.getAbsolutePath());
        return file;
    }

    public static File createImageFile() throws IOException{
        return createPictureFile(generateImageName());
    }

    public static String generateImageName(){
        long timestampMillis = System.currentTimeMillis();
        // Milliseconds within the current hour, 0 to 3599999, not part of a second: 5 min 30.25 s
        // past the hour gives 330250. Two calls exactly one hour apart on the same date produce
        // the same name.
        long fractionOfSecond = timestampMillis % 3600000L;

        return "IMG_" + formatDate() + "_" + fractionOfSecond + ".jpg";
    }

    public static String formatDate() {
        return DATE_FORMAT.format(new Date());
    }
    
    /**
     * Creates tempDir if it is missing and throws IOException when that fails.
     */
    public static File createTempFileInTempDir(String prefix, String suffix) throws IOException {
        File dir = new File(tempDir);
        boolean success = true;
        if (!dir.exists()) {
            success = dir.mkdirs();
        }

        if (!success) {
            throw new IOException("create temp dir is failed");
        }

        // createTempFile already creates the empty file, so the branch below runs only if the file
        // is gone by the time it is checked.
        File file = File.createTempFile(prefix, suffix, dir);
        if (!file.exists()) {
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                Log.d(TAG, "mk parent dirs of temp file is failed.");
            } else {
                if (file.createNewFile()) {
                    Log.d(TAG, "create temp file.");
                } else {
                    Log.d(TAG, "temp file is existed.");
                }
            }
        }
        return file;
    }
}
