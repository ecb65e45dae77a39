// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.base.FailReason;

/** The answer to a look at a URL before downloading it. */
public interface OnDetectBigUrlFileListener {
    void onDetectNewDownloadFile(String url, String savePath, String fileName, long fileSize);

    void onDetectUrlFileExist(String url);

    void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason);

    class DetectBigUrlFileFailReason extends FailReason {
        public static final String TYPE_URL_ILLEGAL = "TYPE_URL_ILLEGAL";
        public static final String TYPE_NETWORK_DENIED = "TYPE_NETWORK_DENIED";

        public DetectBigUrlFileFailReason(String url, String message, String type) {
            super(message, type);
        }

        public DetectBigUrlFileFailReason(String url, Throwable cause, String type) {
            super(cause, type);
        }
    }
}
