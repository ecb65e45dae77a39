// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
package org.wlf.filedownloader;

import org.wlf.filedownloader.base.BaseUrlFileInfo;

import java.io.File;

/** One download: its URL, where it is saved, how far it got and its status. */
public class DownloadFileInfo extends BaseUrlFileInfo {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_ERROR = 7;

    String saveDir;
    volatile long downloadedSize;
    volatile int status;

    DownloadFileInfo(String url, String saveDir, String fileName, long fileSize) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    void setSize(long size) {
        fileSize = size;
    }

    public String getFilePath() {
        return new File(saveDir, fileName).getAbsolutePath();
    }

    public String getTempFilePath() {
        return getFilePath() + ".temp";
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{url=" + url + ", path=" + getFilePath() + ", size=" + fileSize
                + ", downloaded=" + downloadedSize + ", status=" + status + "}";
    }
}
