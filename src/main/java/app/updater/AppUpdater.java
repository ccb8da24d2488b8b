/*
 * Starts a system DownloadManager download of an update package, remembers its download id across
 * launches, and opens the system installer once a downloaded package checks out. init must run
 * before getInstance, which returns null until then. startDownload reads the stored id, asks
 * DownloadUtils for that task's status, and then keeps waiting, enqueues a fresh request, or hands
 * off to installOrRedownload. installOrRedownload accepts a finished file only if it has this
 * app's package name, a higher versionCode and the same signature set. Every enqueue saves its new
 * id in the private preferences file, so the next startDownload call finds the same task.
 */
package app.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.evvator.android.updater.R;

import app.util2.UriPathResolver;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater {
    
    /**
     * Preference key for the id of the most recently enqueued download; written only by
     * saveDownloadId.
     */
    public static final String KEY_DOWNLOAD_ID = "updater_download_id";
    /**
     * Sentinel meaning "no download"; it is the default when nothing is stored and the return
     * value whenever no request was enqueued.
     */
    public static final long INVALID_DOWNLOAD_ID = -1;
    /**
     * Status value that startDownload treats as "the stored id has no task", which leads to a
     * fresh enqueue.
     */
    public static final int NONE_DOWNLOAD = -1;
    public static final String SP_CONFIGURE_FILE = "app_updater_config";
    /**
     * Set once by init and shared by every getInstance caller; it stays null until init runs.
     */
    public static AppUpdater instance;
    public final SharedPreferences preferences;
    public final Context appContext;
    /**
     * Called after the install activity has been started, not after installation finishes.
     */
    public InstallCallback installListener;
    public String apkPath;
    public static final String MIME_TYPE_APK = "application/vnd.android.package-archive";
    
    public void setLogEnabled(boolean enable) {
        Logger.getInstance().setEnabled(enable);
    }
    
    public interface InstallCallback {
        void onInstallStarted();
    }
    
    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls ignore
     * their context and keep the first instance.
     */
    public static synchronized void init(@NonNull Context context) {
        if (instance == null) {
            instance = new AppUpdater(context);
        }
    }
    
    public static synchronized AppUpdater getInstance() {
        return instance;
    }
    
    public AppUpdater(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not pin an Activity.
        this.appContext = context.getApplicationContext();
        this.preferences = appContext.getSharedPreferences(SP_CONFIGURE_FILE,
                Context.MODE_PRIVATE);
    }
    
    public String getApkPath() {
        return apkPath;
    }
    
    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
    
    /**
     * Fallback used when the download component cannot be turned on: it opens the URL in whatever
     * app handles ACTION_VIEW. NEW_TASK is needed because the caller passes the application
     * context, which is not an Activity.
     */
    private void openUrl(@NonNull Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
    
    public long startDownload(DownloadConfig config) {
        DownloadManager downloadManager = DownloadUtils.getDownloadManager(appContext);
        if (downloadManager == null) {
            return INVALID_DOWNLOAD_ID;
        }
        // If the system download component is disabled, no request is made: the user is sent to
        // its settings when it can be re-enabled, and to the raw URL otherwise. Both paths return
        // INVALID_DOWNLOAD_ID.
        if (!DownloadUtils.isDownloadManagerEnabled(appContext)) {
            if (DownloadUtils.canEnableDownloadManager(appContext)) {
                Toast.makeText(appContext, R.string.system_download_component_disable,
                        Toast.LENGTH_SHORT).show();
                DownloadUtils.openDownloadManagerSettings(appContext);
            } else {
                openUrl(appContext, config.getUrl());
            }
            return INVALID_DOWNLOAD_ID;
        }
        
        long downloadId = getDownloadId();
        Logger.getInstance().log("local download id is " + downloadId);
        // A stored id may refer to a task that is still active, finished, failed or already
        // removed, so its status decides the next step.
        if (downloadId != INVALID_DOWNLOAD_ID) {
            // exist downloadId
            int status = DownloadUtils.getDownloadStatus(appContext, downloadId);
            switch (status) {
                case DownloadManager.STATUS_FAILED:
                    //重新下载
                    Logger.getInstance().log("download failed " + downloadId);
                    // A failed task gets a new request, and the new id replaces the stored one.
                    downloadId = enqueueDownload(downloadManager, config);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    Logger.getInstance().log("downloadId=" + downloadId + " ,status = STATUS_PAUSED");
                    // Paused, pending and running tasks keep the existing id, so repeated calls
                    // during a download do not queue duplicates.
                    break;
                case DownloadManager.STATUS_PENDING:
                    Logger.getInstance().log("downloadId=" + downloadId + " ,status = STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Logger.getInstance().log(
                            "downloadId=" + downloadId + " ,status = STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL://检查文件 正常则启动安装UI，损坏则重新下载
                    Logger.getInstance().log(
                            "downloadId=" + downloadId + " ,status = STATUS_SUCCESSFUL");
                    downloadId = installOrRedownload(appContext, config, downloadId);
                    break;
                case NONE_DOWNLOAD://没有这个downloadId的下载任务
                    Logger.getInstance().log("downloadId=" + downloadId + " ,status = STATUS_NOT_FOUND");
                    // The stored id has no task any more, for example after the download was
                    // removed, so a new request is enqueued.
                    downloadId = enqueueDownload(downloadManager, config);
                    break;
                default:
                    Logger.getInstance().log("downloadId=" + downloadId + " ,status = " + status);
                    break;
            }
        } else {
            // Nothing stored yet, as on the first run: enqueue straight away.
            downloadId = enqueueDownload(downloadManager, config);
        }
        return downloadId;
    }
    
    public DownloadInfo getDownloadInfo() {
        // Both status getters read the persisted id, so they report on the last enqueued task even
        // after a restart.
        return DownloadUtils.getDownloadInfo(appContext, getDownloadId());
    }
    
    public int getDownloadStatus() {
        return DownloadUtils.getDownloadStatus(appContext, getDownloadId());
    }
    
    public long getDownloadId() {
        return preferences.getLong(KEY_DOWNLOAD_ID, INVALID_DOWNLOAD_ID);
    }
    
    /**
     * Resolves the downloaded Uri to a file path and parses the archive with the PackageManager.
     * It returns false if the archive cannot be parsed or the installed app's own info cannot be
     * read.
     */
    private boolean isNewerApk(Context context, Uri localApkUri) {
        String path = UriPathResolver.getPath(context, localApkUri);
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (packageInfo == null) {
            return false;
        }
        
        String packageName = context.getPackageName();
        try {
            PackageInfo appPackageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (Logger.getInstance().isDebugEnabled()) {
                Logger.getInstance().debug("apk file packageName=" + packageInfo.packageName
                        + ", versionName=" + packageInfo.versionName);
                Logger.getInstance().debug("current app packageName=" + appPackageInfo.packageName
                        + ", versionName=" + appPackageInfo.versionName);
            }
            // For example, an archive with the same package, versionCode 12 against installed 11
            // and an identical signer set gives true. Equal versionCode 11 gives false, which
            // triggers a re-download.
            return packageInfo.packageName.equals(packageName)
                    && (packageInfo.versionCode > appPackageInfo.versionCode)
                    && hasSameSignatures(packageInfo.signatures, appPackageInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Compares the two signer lists as sets, so order and repeats do not matter. For example,
     * [A,B] against [B,A] matches, while [A] against [A,B] does not. A null or empty list on
     * either side never matches.
     */
    private static boolean hasSameSignatures(Signature[] apkSignatures, Signature[] appSignatures) {
        if (apkSignatures == null || appSignatures == null
                || apkSignatures.length == 0 || appSignatures.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(apkSignatures))
                .equals(new HashSet<>(Arrays.asList(appSignatures)));
    }
    
    /**
     * @param downloadId
     *         local downloadId
     */
    private long installOrRedownload(@NonNull Context context, final @NonNull DownloadConfig config,
            long downloadId) {
        // Used only for a task reported as successful. A missing file, or one that fails
        // isNewerApk, is discarded and downloaded again; otherwise the installer is opened.
        Uri uri = DownloadUtils.getDownloadedFileUri(context, downloadId);
        if (uri == null || !isNewerApk(context, uri)) {
            DownloadManager downloadManager = DownloadUtils.getDownloadManager(context);
            if (downloadManager != null) {
                // Removes the old task from DownloadManager before the new request, so the
                // unusable file is not kept alongside the new one.
                downloadManager.remove(downloadId);
            }
            return enqueueDownload(downloadManager, config);
        } else {
            Logger.getInstance().log("start install UI");
            installDownloadedApk(context, downloadId);
            // No new download was queued, so the caller gets the sentinel; the stored id itself is
            // left unchanged here.
            return INVALID_DOWNLOAD_ID;
        }
    }
    
    /**
     * The new id is saved immediately so that the next startDownload call sees this task's status.
     * If downloadManager is null, nothing is saved and the sentinel is returned.
     */
    private long enqueueDownload(DownloadManager downloadManager, final @NonNull DownloadConfig config) {
        DownloadManager.Request downloadRequest = buildRequest(config);
        if (downloadManager == null) {
            return INVALID_DOWNLOAD_ID;
        }
        long downloadId = downloadManager.enqueue(downloadRequest);
        saveDownloadId(downloadId);
        
        Logger.getInstance().log("apk download start, downloadId is " + downloadId);
        return downloadId;
    }
    
    private long enqueueRequest(@NonNull Context context, DownloadManager.Request request) {
        DownloadManager downloadManager = DownloadUtils.getDownloadManager(context);
        if (downloadManager == null) {
            return INVALID_DOWNLOAD_ID;
        }
        long downloadId = downloadManager.enqueue(request);
        saveDownloadId(downloadId);
        
        Logger.getInstance().log("apk download start, downloadId is " + downloadId);
        return downloadId;
    }
    
    public InstallCallback getInstallListener() {
        return installListener;
    }
    
    public void setInstallListener(InstallCallback installListener) {
        this.installListener = installListener;
    }
    
    private DownloadManager.Request buildRequest(@NonNull DownloadConfig downloadConfig) {
        // Uri.parse needs the config's URL to be set before a request is built.
        Uri uri = Uri.parse(downloadConfig.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(downloadConfig.getTitle());
        request.setDescription(downloadConfig.getDescription());
        // A config without a destination falls back to a fixed file name in the public Downloads
        // directory.
        if (downloadConfig.getDestinationUri() == null) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "test.apk");
        } else {
            request.setDestinationUri(downloadConfig.getDestinationUri());
        }
        request.setAllowedNetworkTypes(downloadConfig.getAllowedNetworkTypes());
        request.setAllowedOverRoaming(downloadConfig.isOverRoamingAllowed());
        if (downloadConfig.isMediaScannable()) {
            request.allowScanningByMediaScanner();
        }
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(downloadConfig.isVisibleInDownloadsUi());
        return request;
    }
    
    public void saveDownloadId(long downloadId) {
        // apply writes asynchronously, but the in-memory preferences reflect the new id at once
        // for the next getDownloadId.
        preferences.edit().putLong(KEY_DOWNLOAD_ID, downloadId).apply();
    }
    
    public void installDownloadedApk(@NonNull final Context context, long downloadId) {
        // Delegates with a null authority, so the default FileProvider authority is used on the
        // versions that need one.
        installDownloadedApk(context, null, downloadId);
    }
    
    public void installDownloadedApk(@NonNull final Context context,
            @Nullable String authorities, long downloadId) {
        DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return;
        }
        
        // DownloadManager gives the finished file's content Uri, or null if the id has no
        // successful download, in which case nothing is launched.
        Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (fileUri == null) {
            return;
        }
        
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Q on, the DownloadManager content Uri is passed to the installer as is. Below Q, it
        // is first resolved to a real file path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = getFileFromUri(context, fileUri);
                if (TextUtils.isEmpty(authorities)) {
                    // The default authority is the package name followed by ".fileprovider". It
                    // must match a FileProvider declared in the manifest, or getUriForFile fails.
                    fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                } else {
                    fileUri = FileProvider.getUriForFile(context, authorities, file);
                }
            } else {
                File file = getFileFromUri(context, fileUri);
                fileUri = Uri.fromFile(file);
            }
        }
        // Lets the installer read the content Uri that this app hands it.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        installIntent.setDataAndType(fileUri, MIME_TYPE_APK);
        context.startActivity(installIntent);
        // The listener is told only after startActivity returns without throwing.
        if (installListener != null) {
            installListener.onInstallStarted();
        }
    }
    
    public static File getFileFromUri(@NonNull Context context, Uri uri) {
        // Relies on UriPathResolver to map the Uri to a filesystem path; the File is built from
        // whatever path it returns.
        String realPath = UriPathResolver.getPath(context, uri);
        return new File(realPath);
    }
}
