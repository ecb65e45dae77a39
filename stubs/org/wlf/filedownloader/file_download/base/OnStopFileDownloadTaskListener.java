// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
package org.wlf.filedownloader.file_download.base;

import org.wlf.filedownloader.base.FailReason;

/** The answer to a pause request. */
public interface OnStopFileDownloadTaskListener {
    void onStopFileDownloadTaskSucceed(String url);

    void onStopFileDownloadTaskFailed(String url, StopDownloadFileTaskFailReason failReason);

    class StopDownloadFileTaskFailReason extends FailReason {
        public static final String TYPE_TASK_HAS_BEEN_STOPPED = "TYPE_TASK_HAS_BEEN_STOPPED";

        public StopDownloadFileTaskFailReason(String url, String message, String type) {
            super(message, type);
        }
    }
}
