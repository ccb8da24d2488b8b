// Stand-in for Tencent UGCKit (not served by any registry): one picture or video found on the device, with its
// selection state in the picker.
package com.tencent.qcloud.ugckit.module.picker.data;

import android.net.Uri;

import java.io.Serializable;

public class TCVideoFileInfo implements Serializable {
    public static final int FILE_TYPE_VIDEO = 0;
    public static final int FILE_TYPE_PICTURE = 1;

    private long fileId;
    private String filePath;
    private String fileName;
    private String fileUri;
    private String thumbPath;
    private boolean isSelected;
    private long duration;
    private int fileType = FILE_TYPE_VIDEO;
    private int width;
    private int height;
    private long time;
    private int count;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Uri getFileUri() {
        return fileUri == null ? null : Uri.parse(fileUri);
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri == null ? null : fileUri.toString();
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isVideo() {
        return fileType == FILE_TYPE_VIDEO;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
