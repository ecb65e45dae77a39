// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
package org.wlf.filedownloader.file_download.http_downloader;

import org.wlf.filedownloader.base.FailReason;

/** The HTTP side of a download. */
public class HttpDownloader {
    public static class HttpDownloadException extends FailReason {
        public static final String TYPE_RESPONSE_CODE_ERROR = "TYPE_RESPONSE_CODE_ERROR";
        public static final String TYPE_NETWORK_DENIED = "TYPE_NETWORK_DENIED";

        public HttpDownloadException(String message, String type) {
            super(message, type);
        }
    }
}
