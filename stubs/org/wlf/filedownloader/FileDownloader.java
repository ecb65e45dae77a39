// Stand-in for FileDownloader (org.wlf:FileDownloader): resumable HTTP downloads with status callbacks.
// Records live in memory for the process; a paused download resumes from its ".temp" file with an
// HTTP Range request; callbacks run on the main thread.
package org.wlf.filedownloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.base.WLFLog;
import org.wlf.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import org.wlf.filedownloader.file_download.base.OnStopFileDownloadTaskListener.StopDownloadFileTaskFailReason;
import org.wlf.filedownloader.file_download.http_downloader.HttpDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener.DetectBigUrlFileFailReason;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;
import org.wlf.filedownloader.util.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FileDownloader {
    private static final String TAG = "FileDownloader";

    private static volatile FileDownloadConfiguration config;
    private static ExecutorService executor;
    private static final Map<String, DownloadFileInfo> records = new ConcurrentHashMap<>();
    private static final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private static final List<OnFileDownloadStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public static boolean isInit() {
        return config != null;
    }

    public static synchronized void init(FileDownloadConfiguration configuration) {
        if (config != null) return;
        config = configuration;
        executor = Executors.newFixedThreadPool(configuration.taskSize);
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) statusListeners.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) changeListeners.add(listener);
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        changeListeners.remove(listener);
    }

    public static DownloadFileInfo getDownloadFile(String url) {
        return url == null ? null : records.get(url);
    }

    public static DownloadFileInfo getDownloadFileBySavePath(String savePath) {
        if (savePath == null) return null;
        String path = new File(savePath).getAbsolutePath();
        for (DownloadFileInfo info : records.values()) {
            if (info.getFilePath().equals(path)) return info;
        }
        return null;
    }

    /** Starts or resumes the download of url; savePath is the target file, or a folder to save it in. */
    public static void start(String url, String savePath) {
        checkInit();
        DownloadFileInfo info = records.get(url);
        if (info == null) {
            File target = new File(savePath);
            if (target.isDirectory()) {
                info = create(url, target.getAbsolutePath(), nameOf(url), -1);
            } else {
                File parent = target.getAbsoluteFile().getParentFile();
                info = create(url, parent != null ? parent.getAbsolutePath() : config.downloadDir, target.getName(), -1);
            }
        }
        enqueue(info, config.retryTimes);
    }

    public static void createAndStart(String url, String saveDir, String fileName, DownloadConfiguration configuration) {
        checkInit();
        DownloadFileInfo info = records.get(url);
        if (info == null) {
            info = create(url, saveDir != null ? saveDir : config.downloadDir, fileName != null ? fileName : nameOf(url), -1);
        }
        int retry = configuration != null && configuration.retryTimes != null ? configuration.retryTimes : config.retryTimes;
        enqueue(info, retry);
    }

    /** Looks at url: known already, or new with its size. */
    public static void detect(String url, OnDetectBigUrlFileListener listener) {
        checkInit();
        if (!UrlUtil.isUrl(url)) {
            main.post(() -> listener.onDetectUrlFileFailed(url,
                    new DetectBigUrlFileFailReason(url, "illegal url", DetectBigUrlFileFailReason.TYPE_URL_ILLEGAL)));
            return;
        }
        if (records.containsKey(url)) {
            main.post(() -> listener.onDetectUrlFileExist(url));
            return;
        }
        executor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("response code " + code);
                }
                long size = conn.getContentLengthLong();
                main.post(() -> listener.onDetectNewDownloadFile(url, config.downloadDir, nameOf(url), size));
            } catch (IOException e) {
                WLFLog.e(TAG, e);
                main.post(() -> listener.onDetectUrlFileFailed(url,
                        new DetectBigUrlFileFailReason(url, e, DetectBigUrlFileFailReason.TYPE_NETWORK_DENIED)));
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }

    public static void pause(String url, OnStopFileDownloadTaskListener listener) {
        Task task = url == null ? null : tasks.get(url);
        if (task == null) {
            if (listener != null) {
                main.post(() -> listener.onStopFileDownloadTaskFailed(url, new StopDownloadFileTaskFailReason(url,
                        "the task has been stopped", StopDownloadFileTaskFailReason.TYPE_TASK_HAS_BEEN_STOPPED)));
            }
            return;
        }
        task.stop(listener);
    }

    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        DownloadFileInfo info = url == null ? null : records.get(url);
        if (info == null) {
            if (listener != null) {
                main.post(() -> listener.onDeleteDownloadFileFailed(null, new DeleteDownloadFileFailReason(url,
                        "no such download", DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST)));
            }
            return;
        }
        if (listener != null) main.post(() -> listener.onDeleteDownloadFilePrepared(info));
        Task task = tasks.remove(url);
        if (task != null) task.cancelSilently();
        records.remove(url);
        new File(info.getTempFilePath()).delete();
        if (deleteDownloadedFile) {
            new File(info.getFilePath()).delete();
        }
        main.post(() -> {
            for (OnDownloadFileChangeListener l : changeListeners) l.onDownloadFileDeleted(info);
            if (listener != null) listener.onDeleteDownloadFileSuccess(info);
        });
    }

    private static void checkInit() {
        if (config == null) throw new IllegalStateException("FileDownloader is not initialised");
    }

    private static String nameOf(String url) {
        String last = Uri.parse(url).getLastPathSegment();
        return last == null || last.isEmpty() ? String.valueOf(url.hashCode()) : last;
    }

    private static DownloadFileInfo create(String url, String dir, String name, long size) {
        DownloadFileInfo info = new DownloadFileInfo(url, new File(dir).getAbsolutePath(), name, size);
        File temp = new File(info.getTempFilePath());
        info.downloadedSize = temp.exists() ? temp.length() : 0;
        records.put(url, info);
        main.post(() -> {
            for (OnDownloadFileChangeListener l : changeListeners) l.onDownloadFileCreated(info);
        });
        return info;
    }

    private static void enqueue(DownloadFileInfo info, int retryTimes) {
        if (tasks.containsKey(info.getUrl())) return;
        Task task = new Task(info, retryTimes);
        tasks.put(info.getUrl(), task);
        setStatus(info, DownloadFileInfo.STATUS_WAITING);
        notifyStatus(l -> l.onFileDownloadStatusWaiting(info));
        task.future = executor.submit(task);
    }

    private interface StatusCall {
        void call(OnFileDownloadStatusListener l);
    }

    private static void notifyStatus(StatusCall call) {
        main.post(() -> {
            for (OnFileDownloadStatusListener l : statusListeners) call.call(l);
        });
    }

    private static void setStatus(DownloadFileInfo info, int status) {
        info.status = status;
        main.post(() -> {
            for (OnDownloadFileChangeListener l : changeListeners) {
                l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
            }
        });
    }

    private static final class Task implements Runnable {
        final DownloadFileInfo info;
        final int retryTimes;
        volatile boolean stopped;
        volatile boolean cancelled;
        volatile boolean running;
        final List<OnStopFileDownloadTaskListener> stopListeners = new ArrayList<>();
        Future<?> future;

        Task(DownloadFileInfo info, int retryTimes) {
            this.info = info;
            this.retryTimes = retryTimes;
        }

        synchronized void stop(OnStopFileDownloadTaskListener listener) {
            if (listener != null) stopListeners.add(listener);
            stopped = true;
            if (!running && future != null && future.cancel(false)) {
                paused();
            }
        }

        void cancelSilently() {
            cancelled = true;
            stopped = true;
            if (future != null) future.cancel(false);
        }

        private void paused() {
            tasks.remove(info.getUrl(), this);
            if (cancelled) return;
            setStatus(info, DownloadFileInfo.STATUS_PAUSED);
            notifyStatus(l -> l.onFileDownloadStatusPaused(info));
            List<OnStopFileDownloadTaskListener> ls;
            synchronized (this) {
                ls = new ArrayList<>(stopListeners);
                stopListeners.clear();
            }
            main.post(() -> {
                for (OnStopFileDownloadTaskListener l : ls) l.onStopFileDownloadTaskSucceed(info.getUrl());
            });
        }

        private void failed(FileDownloadStatusFailReason reason) {
            tasks.remove(info.getUrl(), this);
            setStatus(info, DownloadFileInfo.STATUS_ERROR);
            notifyStatus(l -> l.onFileDownloadStatusFailed(info.getUrl(), info, reason));
        }

        @Override
        public void run() {
            synchronized (this) {
                if (stopped) {
                    paused();
                    return;
                }
                running = true;
            }
            int attempt = 0;
            while (true) {
                try {
                    if (download()) {
                        paused();
                    }
                    return;
                } catch (HttpDownloader.HttpDownloadException e) {
                    failed(new FileDownloadStatusFailReason(info.getUrl(), e.getMessage(), e.getType()));
                    return;
                } catch (SaveFileException e) {
                    failed(new FileDownloadStatusFailReason(info.getUrl(), e.getMessage(),
                            FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST));
                    return;
                } catch (IOException e) {
                    WLFLog.e(TAG, e);
                    if (stopped) {
                        paused();
                        return;
                    }
                    if (attempt >= retryTimes) {
                        failed(new FileDownloadStatusFailReason(info.getUrl(), e,
                                FileDownloadStatusFailReason.TYPE_NETWORK_DENIED));
                        return;
                    }
                    attempt++;
                    final int times = attempt;
                    notifyStatus(l -> {
                        if (l instanceof OnRetryableFileDownloadStatusListener) {
                            ((OnRetryableFileDownloadStatusListener) l).onFileDownloadStatusRetrying(info, times);
                        }
                    });
                }
            }
        }

        /** Returns true when it stopped because of a pause, false when the file is complete. */
        private boolean download() throws IOException, HttpDownloader.HttpDownloadException {
            setStatus(info, DownloadFileInfo.STATUS_PREPARING);
            notifyStatus(l -> l.onFileDownloadStatusPreparing(info));
            File dir = new File(info.saveDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new SaveFileException("cannot create " + dir);
            }
            File temp = new File(info.getTempFilePath());
            long start = temp.exists() ? temp.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                boolean append;
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    append = true;
                } else if (code == HttpURLConnection.HTTP_OK) {
                    append = false;
                    start = 0;
                } else {
                    throw new HttpDownloader.HttpDownloadException("response code " + code,
                            HttpDownloader.HttpDownloadException.TYPE_RESPONSE_CODE_ERROR);
                }
                long length = conn.getContentLengthLong();
                info.setSize(length >= 0 ? start + length : -1);
                info.downloadedSize = start;
                setStatus(info, DownloadFileInfo.STATUS_PREPARED);
                notifyStatus(l -> l.onFileDownloadStatusPrepared(info));
                setStatus(info, DownloadFileInfo.STATUS_DOWNLOADING);
                byte[] buf = new byte[16 * 1024];
                long lastTime = System.currentTimeMillis();
                long lastSize = start;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (stopped) {
                            return true;
                        }
                        out.write(buf, 0, n);
                        info.downloadedSize += n;
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= 500) {
                            float speedKb = (info.downloadedSize - lastSize) / 1024f / ((now - lastTime) / 1000f);
                            long remaining = info.getFileSizeLong() > 0 && speedKb > 0
                                    ? (long) ((info.getFileSizeLong() - info.downloadedSize) / 1024f / speedKb) : -1;
                            lastTime = now;
                            lastSize = info.downloadedSize;
                            notifyStatus(l -> l.onFileDownloadStatusDownloading(info, speedKb, remaining));
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
            if (info.getFileSizeLong() < 0) info.setSize(info.downloadedSize);
            File target = new File(info.getFilePath());
            if (target.exists()) target.delete();
            if (!temp.renameTo(target)) {
                throw new SaveFileException("cannot move the download to " + target);
            }
            tasks.remove(info.getUrl(), this);
            setStatus(info, DownloadFileInfo.STATUS_COMPLETED);
            notifyStatus(l -> l.onFileDownloadStatusCompleted(info));
            return false;
        }
    }

    private static final class SaveFileException extends IOException {
        SaveFileException(String message) {
            super(message);
        }
    }
}
