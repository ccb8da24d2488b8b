/*
 * Deletes app storage and measures its size. Clearing methods turn a Context directory (cache,
 * external cache, files, databases) or a path into a File and pass it to clearDirectory.
 * clearDirectory empties that directory through deleteRecursively but keeps the directory itself.
 * clearAllCache instead removes the cache directories themselves. External storage is touched only
 * when its state is MEDIA_MOUNTED. getFolderSize sums file lengths recursively, and formatSize
 * turns the byte count into a two-decimal string with a binary unit.
 */
package app.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除缓存管理器
 */

public class CacheUtils {

  //递归删除文件夹
  public static boolean deleteRecursively(File file) {
    // Depth-first: children are deleted before their parent, so the parent is empty when delete
    // runs. The first failing child stops the walk and returns false, leaving later siblings in
    // place. A null file counts as success; a missing file returns false from delete.
    if (file != null && file.isDirectory()) {
      String[] children = file.list();
      if (children != null) {
        for (String child : children) {
          boolean success = deleteRecursively(new File(file, child));
          if (!success) {
            return false;
          }
        }
      }
    }
    return file == null || file.delete();
  }

  /** 清除/data/data/com.xxx.xxx/cache下的所有文件 */
  public static void clearInternalCache(Context context) {
    clearDirectory(context.getCacheDir());
  }

  /** 清除外部cache下的所有文件 */
  public static void clearExternalCache(Context context) {
    // getExternalCacheDir can still return null here; clearDirectory ignores a null directory.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      clearDirectory(context.getExternalCacheDir());
    }
  }

  /** 清除/data/data/com.xxx.xxx/files下的所有文件 */
  public static void clearFilesDir(Context context) {
    clearDirectory(context.getFilesDir());
  }

  /**
   * 清除自定义路径下的所有文件
   */
  public static void clearDirectoryByPath(String filePath) {
    File file = new File(filePath);
    clearDirectory(file);
  }

  /**
   * 删除文件夹里的所有文件是否删除本身
   *
   * @param path 文件夹的名称
   */
  public static void deleteFile(String path, boolean deleteFolder) {
    // A null or empty path does nothing.
    if (TextUtils.isEmpty(path)) {
      return;
    }
    try {
      File file = new File(path);
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        if (files != null) {
          for (File file1 : files) {
            // Each child is removed with deleteFolder true, so nested folders are emptied and then
            // deleted themselves.
            deleteFile(file1.getAbsolutePath(), true);
          }
        }
      }
      // The entry is deleted only when nothing is left in it; a plain file counts as empty because
      // its listFiles is null. A failed delete is reported on stderr. With deleteFolder false, a
      // plain file at path is left alone.
      if (deleteFolder) {
        File[] files = file.listFiles();
        if ((files == null || files.length == 0) && !file.delete()) {
          System.err.println("delete " + file.getAbsoluteFile() + " is failed.");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** 清除/data/data/com.xxx.xxx/databases下的所有文件 */
  public static void clearDatabases(Context context) {
    clearDirectory(new File(context.getApplicationInfo().dataDir, "databases"));
  }

  /** 清除本应用所有的数据 */
  public static void clearAppData(Context context, String... filePaths) {
    // Runs in order: internal cache, external cache, databases, files dir, then each extra path.
    // Every directory is emptied but kept.
    clearInternalCache(context);
    clearExternalCache(context);
    clearDatabases(context);
    clearFilesDir(context);
    if (filePaths == null) {
      return;
    }
    for (String filePath : filePaths) {
      clearDirectoryByPath(filePath);
    }
  }

  /**
   * 删除本地数据库
   */
  public static void deleteDatabase(Context context, String databaseName) {
    context.deleteDatabase(databaseName);
  }

  /** 清除缓存目录 */
  public static void clearAllCache(Context context) {
    // Unlike clearInternalCache, the cache directories are deleted together with their contents.
    deleteRecursively(context.getCacheDir());
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      deleteRecursively(context.getExternalCacheDir());
    }
  }

  /** 清除文件 */
  public static void clearDirectory(File dir) {
    // Deletes every entry, subfolders with their contents; the dir itself stays. A failure is
    // logged. A null or missing dir is ignored.
    if (dir != null && dir.exists() && dir.isDirectory()) {
      File[] files = dir.listFiles();
      if (files == null) {
        return;
      }
      for (File file : files) {
        // A failure on one entry is logged on stdout, and the loop goes on with the remaining
        // entries.
        if (!deleteRecursively(file)) {
          System.out.println("delete file: " + file.getAbsoluteFile() + " is failed.");
        }
      }
    }
  }

  /**
   * Adds the external cache size only when storage is mounted, then formats the total with
   * formatSize.
   */
  public static String getCacheSize(Context context) {
    long cacheSize = getFolderSize(context.getCacheDir());
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheSize += getFolderSize(context.getExternalCacheDir());
    }
    return formatSize(cacheSize);
  }

  public static String getFormattedSize(File file) {
    return formatSize(getFolderSize(file));
  }

  /**
   * Returns 0 for a plain file, an unreadable directory or null, since the NullPointerException is
   * caught. Only the lengths of regular files are counted.
   */
  public static long getFolderSize(File file) {
    long size = 0;
    try {
      File[] fileList = file.listFiles();
      if (fileList == null) {
        return 0;
      }
      for (File aFileList : fileList) {
        // 如果下面还有文件
        if (aFileList.isDirectory()) {
          size = size + getFolderSize(aFileList);
        } else {
          size = size + aFileList.length();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return size;
  }

  /**
   * Picks the first unit, in steps of 1024, that keeps the value under 1024, rounded HALF_UP to
   * two places. Examples: 1536 bytes gives 1.50K, 0 gives 0.00K, and 5242880 gives 5.00M.
   */
  public static String formatSize(double bytes) {
    double gbSize = 1024 * 1024 * 1024;
    double mbSize = 1024 * 1024;
    double kbSize = 1024;

    if (bytes / kbSize < kbSize) {
      BigDecimal bigDecimal = new BigDecimal(Double.toString(bytes / kbSize));
      return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
    }

    if (bytes / mbSize < kbSize) {
      BigDecimal bigDecimal = new BigDecimal(Double.toString(bytes / mbSize));
      return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }
    if (bytes / gbSize < kbSize) {
      BigDecimal bigDecimal = new BigDecimal(Double.toString(bytes / gbSize));
      return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
    // Anything at 1024 G or more is shown in T.
    BigDecimal bigDecimal = new BigDecimal(bytes / gbSize / kbSize);
    return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
  }

}
