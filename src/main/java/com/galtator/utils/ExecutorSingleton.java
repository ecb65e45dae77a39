/*
 * Provides one lazily created thread pool for the process, reached through the static execute,
 * getExecutor and shutdown methods.
 */
package com.galtator.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorSingleton {
    public static ExecutorSingleton instance;
    public final ExecutorService executor;

    public ExecutorSingleton() {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 4 processors the pool keeps 4 core threads and allows 32; because the
        // LinkedBlockingQueue is unbounded, extra tasks queue once the core threads are busy
        // rather than adding threads.
        int threadCount = availableProcessors * 2 * 4;
        executor = new ThreadPoolExecutor(
                availableProcessors,
                threadCount,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>()
        );
    }

    public static ExecutorSingleton getInstance() {
        if (instance == null) {
            synchronized (ExecutorSingleton.class) {
                if (instance == null) {
                    instance = new ExecutorSingleton();
                }
            }
        }
        return instance;
    }

    public static void execute(Runnable runnable) {
        getInstance().executor.execute(runnable);
    }

    public static void shutdown() {
        // After shutdown the same instance is still returned, so later execute calls are rejected.
        getInstance().executor.shutdown();
    }

    public static ExecutorService getExecutor() {
        return getInstance().executor;
    }
}
