/*
 * Holds one result or error and lets a thread wait on it by polling every millisecond until
 * complete runs or an optional timeout passes. A complete that arrives before the wait is
 * remembered through completed. The wait clears that flag on exit, so the same object can be
 * awaited again.
 */
package com.galtator.async;

import android.os.SystemClock;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;

import java.util.concurrent.TimeoutException;

/**
 * Completion is signalled through the volatile pending flag, which awaitTimeout polls from another
 * thread.
 */
public class FutureResult<T> {
    public volatile boolean pending;
    public Exception error;
    public T value;
    private boolean completed;

    public T await() {
        return awaitTimeout(-1, null);
    }

    public T awaitTimeout(long timeout, T timeoutValue) {
        long startTimes = SystemClock.uptimeMillis();
        // Pending is set here only when no complete() has run since the last wait, so an earlier
        // result is kept.
        synchronized (this) {
            if (!completed) {
                pending = true;
            }
        }

        while (pending) {
            long timeDiff = SystemClock.uptimeMillis() - startTimes;
            // Only a positive timeout ends the wait early. With 500, the first check at 500 ms or
            // later stores timeoutValue and a TimeoutException naming the elapsed milliseconds.
            if (timeout > 0 && timeDiff >= timeout) {
                value = timeoutValue;
                error = new TimeoutException(String.format("suspend timeout %dms", timeDiff));
                break;
            }
            try {
                // wait until pending is false;
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop keeps polling.
                e.printStackTrace();
            }
        }

        synchronized (this) {
            completed = false;
        }
        return value;
    }

    public void setValue(T value) {
        complete(value, null);
    }

    public void complete(T value, Exception error) {
        // Value and error are written before the volatile pending write, so a thread that then
        // reads pending as false also sees them.
        this.value = value;
        this.error = error;
        synchronized (this) {
            completed = true;
            pending = false;
        }
    }

    public boolean isPending() {
        return pending;
    }

    @Nullable
    public Exception getError() {
        return error;
    }

    @NonNull
    public Exception getErrorOrDefault(@NonNull String defaultMessage) {
        return error == null ? new Exception(defaultMessage) : error;
    }

    /**
     * 获取的值可能为 null
     */
    @Nullable
    public T getValue() {
        return value;
    }

    public boolean isTrueValue() {
        // True only for a Boolean true; null or any other type gives false.
        return value instanceof Boolean && (Boolean) value;
    }
}
