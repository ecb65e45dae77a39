/*
 * Describes one business timeout for TaskScheduler as an id, a delay and a callback, with setters
 * that return this for chaining.
 */
package com.quariria.key.compat.stone.business.task;

/**
 * 业务定时器，用于触发业务超时的情况
 */
public final class BusinessTask {

    /**
     * This id also serves as the Handler message code, so scheduling another task with the same id
     * replaces this one.
     */
    private int taskId;
    private long timeoutMillis;
    private TimeoutCallback callback;

    public int getTaskId() {
        return this.taskId;
    }

    public BusinessTask setTaskId(final int taskId) {
        this.taskId = taskId;
        return this;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public BusinessTask useDefaultTimeout() {
        // 3000 * 10 gives 30,000 ms; if this is never called, the delay stays 0.
        timeoutMillis = 3000 * 10;
        return this;
    }

    public TimeoutCallback getCallback() {
        return this.callback;
    }

    public BusinessTask setCallback(final TimeoutCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface TimeoutCallback {
        void onTimeout();
    }
}
