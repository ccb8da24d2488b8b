package app.updater;

/**
 * One DownloadManager task as AppUpdater reads it back.
 */
public class DownloadInfo {
    public final long id;
    public final int status;
    public final long downloadedBytes;
    public final long totalBytes;

    public DownloadInfo(long id, int status, long downloadedBytes, long totalBytes) {
        this.id = id;
        this.status = status;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }
}
