/*
 * Download progress snapshot with total and received byte counts, the local file path and a
 * finished flag.
 */
package com.pribenia.megasdk.api.cloudgallery.entity;

public class DownloadInfo {
    public long totalBytes;
    public long currentBytes;
    public String filePath;
    public boolean isFinished;

    public DownloadInfo() {
    }

    /**
     * isFinished is left false here, so callers must set it separately.
     */
    public DownloadInfo(long totalBytes, long currentBytes, String filePath) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.filePath = filePath;
    }
}
