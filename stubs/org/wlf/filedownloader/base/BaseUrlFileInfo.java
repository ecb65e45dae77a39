// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
package org.wlf.filedownloader.base;

/** A file known by its URL. */
public class BaseUrlFileInfo {
    protected String url;
    protected long fileSize;
    protected String fileName;

    public String getUrl() {
        return url;
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public String getFileName() {
        return fileName;
    }
}
