/*
 * Wraps BaseDownloadManager to download VM ROM files and turns its FileDownloader callbacks into
 * VMBridge.VmRomDownloadListener events. One process-wide instance, reached through the holder's
 * getInstance, owns a single FileDownloadSampleListener that every started task shares. Each
 * callback reads the VmRomInfoBean from the task's tag and passes it to whichever listener the
 * latest startDownload stored. Callers get a task from getDownloadTask and pass it to
 * startDownload, then later to pauseDownload, continueDownload or the progress and status getters.
 * Each of these methods returns a neutral value or does nothing when given a null task.
 */
package net.fennora.sytaren.mirror.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;

import java.net.SocketException;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.utils.L;

/**
 * VM ROM下载工具类
 *
 */
public class VmRomDownloadUtils {
    private static final String TAG = "VmRomDownloadUtils";

    /**
     * Applied to each task in startDownload just before it is queued, so changing it later leaves
     * tasks already started untouched.
     */
    private int callbackProgressTimes = 100;//回调平缓的进度数，值越大，进度回调越平缓

    /**
     * Single slot shared by all tasks: each accepted startDownload overwrites it, so events from
     * an earlier task reach the newest listener. It stays null until the first accepted
     * startDownload, and every forwarding callback skips the call while it is null.
     */
    private VMBridge.VmRomDownloadListener listener;
    /**
     * One listener object serves every task; tasks are told apart only by the VmRomInfoBean each
     * carries as its tag. blockComplete, pending, started and retry only log, while the other
     * callbacks forward to the bridge listener.
     */
    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        public void blockComplete(BaseDownloadTask task) {
            L.d(TAG, "blockComplete-> url=" + task.getUrl());
        }

        @Override
        public void completed(BaseDownloadTask task) {
            L.d(TAG, "completed-> url=" + task.getUrl());
            // The cast expects the tag to be a VmRomInfoBean; any other non-null tag throws
            // ClassCastException inside the callback.
            VMBridge.VmRomInfoBean data = (VMBridge.VmRomInfoBean) task.getTag();
            if (listener != null) {
                listener.completed(data);
            }
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            L.d(TAG, "connected-> isContinue=" + isContinue + " ,soFarBytes=" + soFarBytes + " ,totalBytes=" + totalBytes + " ,url=" + task.getUrl());
            VMBridge.VmRomInfoBean data = (VMBridge.VmRomInfoBean) task.getTag();
            if (listener != null) {
                listener.connected(data, isContinue, soFarBytes, totalBytes);
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            L.e(TAG, "error-> status=" + task.getStatus() + " ,Throwable=" + e + " ,url=" + task.getUrl());
            final VMBridge.VmRomInfoBean data = (VMBridge.VmRomInfoBean) task.getTag();
            if (listener != null) {
                // Checked first with instanceof, so subclasses map here too: a
                // java.net.ConnectException, which extends SocketException, is reported as a lost
                // connection.
                if (e instanceof SocketException) {
                    listener.error(data, VMBridge.VmRomDownloadListener.ERROR_DOWNLOAD_EXCEPTION_DISCONNECT_INTERNET);
                } else if (e instanceof FileDownloadOutOfSpaceException) {
                    listener.error(data, VMBridge.VmRomDownloadListener.ERROR_DOWNLOAD_EXCEPTION_OUT_OF_SPACE);
                } else {
                    // Any other throwable, including null, gets the generic code.
                    listener.error(data, VMBridge.VmRomDownloadListener.ERROR_DOWNLOAD_EXCEPTION);
                }
            }
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            L.d(TAG, "paused-> soFarBytes=" + soFarBytes + " ,totalBytes=" + totalBytes + " ,url=" + task.getUrl());
            VMBridge.VmRomInfoBean data = (VMBridge.VmRomInfoBean) task.getTag();
            if (listener != null) {
                listener.paused(data, soFarBytes, totalBytes);
            }
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            L.d(TAG, "pending-> url=" + task.getUrl());
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            L.d(TAG, "progress-> soFarBytes=" + soFarBytes + " ,totalBytes=" + totalBytes + " ,url=" + task.getUrl());
            VMBridge.VmRomInfoBean data = (VMBridge.VmRomInfoBean) task.getTag();
            if (listener != null) {
                listener.onProgress(data, soFarBytes, totalBytes);
            }
        }

        @Override
        public void started(BaseDownloadTask task) {
            L.d(TAG, "started-> url=" + task.getUrl());
        }

        @Override
        public void warn(BaseDownloadTask task) {
            L.e(TAG, "warn-> status=" + task.getStatus() + " ,url=" + task.getUrl());
            final VMBridge.VmRomInfoBean data = (VMBridge.VmRomInfoBean) task.getTag();
            if (listener != null) {
                // A warn reaches the bridge as an error with its own code, so listeners handle it
                // through the same error path.
                listener.error(data, VMBridge.VmRomDownloadListener.ERROR_DOWNLOAD_WARN);
            }
        }

        @Override
        public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            L.w(TAG, "retry-> retryingTimes=" + retryingTimes + " ,soFarBytes=" + soFarBytes + " ,Throwable=" + ex + " ,url=" + task.getUrl());
        }
    };

    private VmRomDownloadUtils() {
    }

    /**
     * The holder's static field is created when the holder class is first initialized, and JVM
     * class initialization makes that happen once even under concurrent first calls.
     */
    public static VmRomDownloadUtils getInstance(){
        return VmRomDownloadUtilsHolder.getInstance();
    }

    public void continueDownload(BaseDownloadTask task) {
        L.d(TAG, "continueDownload: " + task);
        // A null task is only logged, so calling this before a task exists has no effect.
        if (task != null) {
            BaseDownloadManager.getInstance().continueDownload(task);
        } else {
            L.w(TAG, "continueDownload: skip when not startDownload");
        }
    }

    public int getCallbackProgressTimes() {
        return callbackProgressTimes;
    }

    public float getDownloadProgress(BaseDownloadTask task) {
        if (task != null) {
            int totalBytes = BaseDownloadManager.getInstance().getSmallFileTotalBytes(task);
            // Ratio of bytes done to total in the 0 to 1 range, e.g. 512 of 2048 bytes gives 0.25.
            // The multiply by 1.0f forces float division, so a zero total yields NaN or Infinity
            // rather than an exception.
            return BaseDownloadManager.getInstance().getSmallFileSoFarBytes(task) * 1.0f / totalBytes;
        }
        return 0f;
    }

    public byte getDownloadStatus(BaseDownloadTask task) {
        if (task != null) {
            return BaseDownloadManager.getInstance().getStatus(task);
        }
        // A null task reports status 0.
        return 0;
    }

    /**
     * 获取下载任务
     *
     */
    @Nullable
    public BaseDownloadTask getDownloadTask(@NonNull VMBridge.VmRomInfoBean roomInfo, @NonNull String storageDirPath) {
        L.d(TAG, "getDownloadTask: " + roomInfo + ", " + storageDirPath);

        // The @NonNull annotations are not enforced at runtime, so null info or a null or empty
        // directory is checked here and answered with null.
        if (roomInfo == null || TextUtils.isEmpty(storageDirPath)) {
            L.e(TAG, "getDownloadTask: invalid input params, return!");
            return null;
        }
        // The lookup is keyed by the ROM's romPath together with the target directory.
        return BaseDownloadManager.getInstance().getDownloadTask(roomInfo.romPath, storageDirPath);
    }

    public int getSoFarBytes(BaseDownloadTask task) {
        if (task != null) {
            return BaseDownloadManager.getInstance().getSmallFileSoFarBytes(task);
        }
        return 0;
    }

    public int getTotalBytes(BaseDownloadTask task) {
        if (task != null) {
            return BaseDownloadManager.getInstance().getSmallFileTotalBytes(task);
        }
        return 0;
    }

    public void pauseDownload(BaseDownloadTask task) {
        L.d(TAG, "pauseDownload: " + task);
        if (task != null) {
            BaseDownloadManager.getInstance().pauseDownload(task);
        } else {
            L.w(TAG, "pauseDownload: skip when not startDownload");
        }
    }

    /**
     * 设置回调下载进度的次数。默认为100
     *
     */
    public void setCallbackProgressTimes(int times) {
        // Affects only tasks started after this call.
        this.callbackProgressTimes = times;
        L.d(TAG, "setCallbackProgressTimes: " + callbackProgressTimes);
    }

    /**
     * 开始下载
     *
     * @param backup        下载任务
     * @param roomInfo      rom下载对象
     * @param listener      下载进度回调监听
     */
    public void startDownload(@NonNull BaseDownloadTask backup, @NonNull VMBridge.VmRomInfoBean roomInfo, @NonNull VMBridge.VmRomDownloadListener listener) {
        L.d(TAG, "startDownload: " + backup + " ," + roomInfo + " ,mCallbackProgressTimes=" + callbackProgressTimes + " ,listener=" + listener);

        // Validation comes before the listener assignment, so a rejected call keeps the previous
        // listener in place.
        if (roomInfo == null || backup == null) {
            L.e(TAG, "startDownload: invalid input params, return!");
            return;
        }

        this.listener = listener;
        // Set before the task is handed to the manager, so the progress rate is in place when the
        // download begins.
        backup.setCallbackProgressTimes(callbackProgressTimes);
        // The shared downloadListener, not the caller's listener, is registered with the manager;
        // events come back through the field stored above.
        BaseDownloadManager.getInstance().startDownload(backup, roomInfo, downloadListener);
    }

    public static class VmRomDownloadUtilsHolder {
        private static final VmRomDownloadUtils INSTANCE = new VmRomDownloadUtils();

        private VmRomDownloadUtilsHolder() {
        }

        public static VmRomDownloadUtils getInstance() {
            return INSTANCE;
        }
    }
}
