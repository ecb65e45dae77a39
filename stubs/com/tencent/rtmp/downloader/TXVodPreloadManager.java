// Stand-in for the Tencent LiteAV SDK preload manager TXVodPreloadManager: the streaming cache is
// not rebuilt, so each task is numbered and then reported as failed (the player loads on demand).
package com.tencent.rtmp.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TXVodPreloadManager {
    public static final int ERROR_PRELOAD_UNSUPPORTED = -1;
    private static TXVodPreloadManager sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> running = new HashSet<>();
    private int nextTaskId = 1;

    private TXVodPreloadManager() {
    }

    public static synchronized TXVodPreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXVodPreloadManager();
        }
        return sInstance;
    }

    public synchronized int startPreload(String url, int preloadSizeMB, long preferredResolution, ITXVodPreloadListener listener) {
        int taskId = nextTaskId++;
        running.add(taskId);
        handler.post(() -> {
            boolean wasRunning;
            synchronized (this) {
                wasRunning = running.remove(taskId);
            }
            if (wasRunning && listener != null) {
                listener.onError(taskId, url, ERROR_PRELOAD_UNSUPPORTED, "preload is not available");
            }
        });
        return taskId;
    }

    public synchronized void stopPreload(int taskID) {
        running.remove(taskID);
    }
}
