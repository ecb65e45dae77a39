/*
 * start and stop toggle a shared running flag that the worker loop checks about once a second.
 * start reuses a live thread and makes a new one only when none exists or the previous one has
 * ended.
 */
package com.galtator.server;

/**
 * Keeps a background thread named "vmos-performance-provider" alive,
 * idling once per second while running.
 */
public class PerformanceMonitor {

    public boolean running = false;
    public Thread thread = null;

    public interface Callback {
        void onEvent();
    }

    public static boolean isRunning(PerformanceMonitor monitor) {
        return monitor.running;
    }

    public void start() {
        running = true;
        // A quick stop then start may find the old thread still sleeping; it then sees running
        // true again and keeps looping, so no second thread is made.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("vmos-performance-provider");
                    while (isRunning(PerformanceMonitor.this)) {
                        try {
                            Thread.sleep(1000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            thread.start();
        }
    }

    public void stop() {
        running = false;
    }
}
