/*
 * Wraps FileDownloader in one lazily created instance that keeps one task object per url and path
 * pair. getDownloadTask returns the cached task or creates one. startDownload attaches the
 * listener, the tag and one automatic retry, then hands off to continueDownload. That method
 * starts the task only when it isn't running and already has a listener. Status and byte-count
 * queries read from the task while it is in use, and otherwise fall back to the records
 * FileDownloader has stored under the task id.
 */
package net.fennora.sytaren.mirror.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.HashMap;
import java.util.Map;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.L;

public class BaseDownloadManager {
    /**
     * Keyed by FileDownloadUtils.generateId(url, path), so the same url and path always map to the
     * same cached task.
     */
    private Map<Integer, BaseDownloadTask> tasks = new HashMap<>();

    private BaseDownloadManager() {
        // FileDownloader setup and service binding run once, when the holder class first creates
        // the instance.
        FileDownloader.setup(MainApplication.getInstance());
        L.d("BaseDownloadManager", "BaseDownloadManager: construct: FileDownloader.setup");
        FileDownloader.getImpl().bindService();
    }

    public static BaseDownloadManager getInstance() {
        return BaseDownloadManager.BaseDownloadManagerHolder.get();
    }

    public @Nullable BaseDownloadTask getDownloadTask(@NonNull String url, @NonNull String path) {
        L.d("BaseDownloadManager", "getDownloadTask: url=" + url + " ,savePath=" + path);
        // 1. 初始化验证
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            L.e("BaseDownloadManager", "download: invalid input params, return!");
            return null;
        }
        // 1. 验证有效任务存在，就返回该任务
        int taskId = FileDownloadUtils.generateId(url, path);
        BaseDownloadTask task = tasks.get(taskId);
        if (task == null) {
            // 1.1 不存在有效任务，就创建新任务
            task = FileDownloader.getImpl()
                    .create(url)
                    .setPath(path);
            // 1.2 缓存新任务
            tasks.put(taskId, task);
        }
        return task;
    }

    public boolean startDownload(@NonNull BaseDownloadTask task, @NonNull Object tag, @NonNull FileDownloadListener listener) {
        L.d("BaseDownloadManager", "startDownload: " + task.getUrl());
        // With one auto retry, a failed transfer is retried once before the listener hears of the
        // failure.
        task.setAutoRetryTimes(1)
                .setListener(listener)
                .setTag(tag);
        return continueDownload(task);
    }

    public boolean pauseDownload(@NonNull BaseDownloadTask task) {
        boolean result = task.pause();
        L.d("BaseDownloadManager", "pauseDownload: result=" + result + " ,url=" + task.getUrl());
        return result;
    }

    public boolean continueDownload(@NonNull BaseDownloadTask task) {
        L.d("BaseDownloadManager", "continueDownload: " + task.getUrl());
        boolean result = false;
        // Returns false for a running task and also for a task with no listener yet. Only tasks
        // that went through startDownload can be resumed here.
        if (task.isRunning()) {
            L.w("BaseDownloadManager", "continueDownload: skip when task is running");
        } else if (task.getListener() == null) {
            L.w("BaseDownloadManager", "continueDownload: skip when task not start");
        } else {
            // A task that has already been used must be reused before FileDownloader will start it
            // again. Without this step, starting a second time after a pause would not go through.
            if (task.isUsing()) {
                task.reuse();
            }
            task.start();
            result = true;
        }
        return result;
    }

    public byte getStatus(@NonNull BaseDownloadTask task) {
        // When the task isn't in use, for example before its first start in this process, the
        // status comes from FileDownloader's stored record for its id and path.
        byte status = task.isUsing() ? task.getStatus() : FileDownloader.getImpl()
                .getStatus(task.getId(), task.getPath());
        L.d("BaseDownloadManager", "getStatus: status=" + status);
        return status;
    }

    public int getSmallFileTotalBytes(@NonNull BaseDownloadTask task) {
        // The fallback total comes from FileDownloader's stored record and is narrowed to int.
        int total = task.isUsing() ? task.getSmallFileTotalBytes() : (int) FileDownloader.getImpl().getTotal(task.getId());
        L.d("BaseDownloadManager", "getSmallFileTotalBytes: " + total);
        return total;
    }

    public int getSmallFileSoFarBytes(@NonNull BaseDownloadTask task) {
        int soFar = task.isUsing() ? task.getSmallFileSoFarBytes() : (int) FileDownloader.getImpl().getSoFar(task.getId());
        L.d("BaseDownloadManager", "getSmallFileSoFarBytes: " + soFar);
        return soFar;
    }

    public void clearAllTaskData() {
        L.w("BaseDownloadManager", "clearAllTaskData: ");
        FileDownloader.getImpl().clearAllTaskData();
    }

    public static class BaseDownloadManagerHolder {
        /**
         * Class initialisation creates the instance on the first call to get(), and the JVM runs
         * that initialisation only once.
         */
        private static final BaseDownloadManager instance = new BaseDownloadManager();

        private BaseDownloadManagerHolder() {}

        public static BaseDownloadManager get() {
            return instance;
        }
    }
}
