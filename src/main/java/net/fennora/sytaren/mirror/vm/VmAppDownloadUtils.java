/*
 * Wraps BaseDownloadManager for app downloads inside the VM and turns FileDownloader listener
 * events into VMBridge.VmAppDownloadListener calls. Each event handler reads the task's tag as the
 * InstallAppInfo the listener reports on. One listener field serves every task: startDownload
 * replaces it, so events from earlier tasks go to the most recently given listener. The status,
 * progress, pause and continue methods pass straight to BaseDownloadManager and treat a null task
 * as nothing to do.
 */
package net.fennora.sytaren.mirror.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.utils.L;

public class VmAppDownloadUtils {
    private static final String TAG = "VmAppDownloadUtils";

    /**
     * Null until the first startDownload; until then events are only logged.
     */
    private VMBridge.VmAppDownloadListener listener = null;

    /**
     * One instance handed to BaseDownloadManager for every task started here.
     */
    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        public void blockComplete(BaseDownloadTask task) {
            L.d(TAG, "blockComplete-> url=" + task.getUrl());
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            L.d(TAG, "connected-> isContinue=" + isContinue + " ,soFarBytes=" + soFarBytes + " ,totalBytes=" + totalBytes + " ,url=" + task.getUrl());
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            L.d(TAG, "pending-> url=" + task.getUrl());
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            L.d(TAG, "progress-> soFarBytes=" + soFarBytes + " ,totalBytes=" + totalBytes + " ,url=" + task.getUrl());
            if (null != listener) {
                VMBridge.InstallAppInfo tag = (VMBridge.InstallAppInfo) task.getTag();
                // Percentage by float division, for example 512 of 2048 bytes gives 25; with
                // totalBytes 0 the result is 0 when nothing is downloaded (NaN cast) and
                // Integer.MAX_VALUE otherwise.
                int progress = (int) ((float) soFarBytes / (float) totalBytes * 100);
                listener.onAppDownloadProgress(tag, progress);
            }
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            L.d(TAG, "paused-> soFarBytes=" + soFarBytes + " ,totalBytes=" + totalBytes + " ,url=" + task.getUrl());
            if (null != listener) {
                VMBridge.InstallAppInfo tag = (VMBridge.InstallAppInfo) task.getTag();
                int progress = (int) ((float) soFarBytes / (float) totalBytes * 100);
                listener.onAppDownloadPaused(tag, progress);
            }
        }

        @Override
        public void completed(BaseDownloadTask task) {
            L.d(TAG, "completed-> url=" + task.getUrl());
            if (null != listener) {
                VMBridge.InstallAppInfo tag = (VMBridge.InstallAppInfo) task.getTag();
                // The downloaded file path is written into the tag before notifying, so the
                // listener can read localApkPath.
                tag.localApkPath = task.getPath();
                listener.onAppDownloadSuccess(tag);
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            L.e(TAG, "error-> status=" + task.getStatus() + " ,Throwable=" + e + " ,url=" + task.getUrl());
            if (null != listener) {
                VMBridge.InstallAppInfo tag = (VMBridge.InstallAppInfo) task.getTag();
                listener.onAppDownloadError(tag, e);
            }
        }

        @Override
        public void warn(BaseDownloadTask task) {
            L.e(TAG, "warn-> status=" + task.getStatus() + " ,url=" + task.getUrl());
            if (null != listener) {
                VMBridge.InstallAppInfo tag = (VMBridge.InstallAppInfo) task.getTag();
                // A duplicate-task warning reaches the listener as a download error carrying this
                // message.
                listener.onAppDownloadError(tag, new Exception("Tasks with the same download connection or storage path already exist"));
            }
        }

        @Override
        public void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
            // Retries are only logged; the listener hears nothing until a final error or
            // completion.
            L.w(TAG, "retry-> retryingTimes=" + retryingTimes + " ,soFarBytes=" + soFarBytes + " ,Throwable=" + e + " ,url=" + task.getUrl());
        }

        @Override
        public void started(BaseDownloadTask task) {
            L.d(TAG, "started-> url=" + task.getUrl());
            if (null != listener) {
                VMBridge.InstallAppInfo tag = (VMBridge.InstallAppInfo) task.getTag();
                listener.onAppDownloadBegin(tag);
            }
        }
    };

    private VmAppDownloadUtils() {

    }

    public static class VmAppDownloadUtilsHolder {
        private static final VmAppDownloadUtils INSTANCE = new VmAppDownloadUtils();

        private VmAppDownloadUtilsHolder() {
        }

        public static VmAppDownloadUtils getInstance() {
            return VmAppDownloadUtilsHolder.INSTANCE;
        }
    }

    public static VmAppDownloadUtils getInstance() {
        return VmAppDownloadUtils.VmAppDownloadUtilsHolder.getInstance();
    }

    public boolean hasDownloadTask(BaseDownloadTask task) {
        byte status = getDownloadStatus(task);
        // True for any status other than 0 and -3; a null task gives 0 and so counts as no task.
        boolean hasDownloadTask = (status != 0) && (-3 != status);

        L.d(TAG, "hasDownloadTask: " + hasDownloadTask + " ," + task);
        return hasDownloadTask;
    }

    public boolean isDownloading(BaseDownloadTask task) {
        boolean isDownloading = false;

        if (null != task) {
            isDownloading = task.isRunning();
        }

        return isDownloading;
    }

    public void startDownload(@NonNull BaseDownloadTask task, @NonNull VMBridge.InstallAppInfo appInfo, @NonNull VMBridge.VmAppDownloadListener listener) {
        L.d(TAG, "startDownload: " + task + ", " + appInfo);
        // Checked despite the @NonNull annotations; on bad input the current listener is kept.
        if (null == appInfo || null == task) {
            L.e(TAG, "startDownload: invalid input params, return!");
            return;
        }

        // Set before the task starts, so this listener gets the first events of this task.
        this.listener = listener;
        BaseDownloadManager.getInstance().startDownload(task, appInfo, downloadListener);
    }

    public void pauseDownload(BaseDownloadTask task) {
        L.d(TAG, "pauseDownload: " + task);
        // A null task means no download was started, so there is nothing to pause.
        if (null == task) {
            L.w(TAG, "pauseDownload: skip when not startDownload");
            return;
        }

        BaseDownloadManager.getInstance().pauseDownload(task);
    }

    public void continueDownload(BaseDownloadTask task) {
        L.d(TAG, "continueDownload: " + task);
        // As with pause, a null task is skipped.
        if (null == task) {
            L.w(TAG, "continueDownload: skip when not startDownload");
            return;
        }

        BaseDownloadManager.getInstance().continueDownload(task);
    }

    public int getProgress(BaseDownloadTask task) {
        int progress = 0;

        if (null != task) {
            // Uses the manager's small-file byte counts with the same formula as the progress
            // event, so zero total bytes gives the same edge results.
            int totalBytes = BaseDownloadManager.getInstance().getSmallFileTotalBytes(task);
            int soFarBytes = BaseDownloadManager.getInstance().getSmallFileSoFarBytes(task);
            progress = (int) ((float) soFarBytes / (float) totalBytes * 100);
        }

        return progress;
    }

    public byte getDownloadStatus(BaseDownloadTask task) {
        // 0 stands for no task and is what a null task returns.
        byte status = 0;

        if (null != task) {
            status = BaseDownloadManager.getInstance().getStatus(task);
        }

        return status;
    }

    @Nullable
    public BaseDownloadTask getDownloadTask(@NonNull VMBridge.InstallAppInfo appInfo, @NonNull String appKey) {
        L.d(TAG, "getDownloadTask: " + appInfo + ", " + appKey);
        // A null app info or an empty or null key returns null; otherwise the task is looked up by
        // the app's download path and key.
        if (null == appInfo || TextUtils.isEmpty(appKey)) {
            L.e(TAG, "getDownloadTask: invalid input params, return!");
            return null;
        }

        return BaseDownloadManager.getInstance().getDownloadTask(appInfo.downloadPath, appKey);
    }
}
