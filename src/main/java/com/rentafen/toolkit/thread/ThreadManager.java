package com.rentafen.toolkit.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a shared worker pool or on the main thread.
 */
public final class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void postWorkTask(Runnable task) {
        workers.execute(task);
    }

    public void postUITask(Runnable task) {
        main.post(task);
    }
}
