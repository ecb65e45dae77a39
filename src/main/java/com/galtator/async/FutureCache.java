/*
 * Matches a producer and a waiter by a string id, in either order. If getFuture comes first, it
 * registers a FutureResult in futures and polls it, and setResult later removes and completes that
 * entry. If setResult comes first, the value and any error wait in pendingValues and pendingErrors
 * until the next getFuture builds a completed result from them and returns at once.
 */
package com.galtator.async;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FutureCache {
    public static final Map<String, FutureResult> futures = new HashMap<>();
    public static final Map<String, Object> pendingValues = new HashMap<>();
    private static final Map<String, Exception> pendingErrors = new HashMap<>();

    public static String generateId(){
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static <T> T getResult(String id) {
        return FutureCache.<T>getFuture(id).getValue();
    }

    public static <T> T getResult(String id, long timeout, T timeoutValue) {
        return getFuture(id, timeout, timeoutValue).getValue();
    }

    @SuppressWarnings("unchecked")
    public static <T> FutureResult<T> getFuture(String id) {
        // A timeout of -1 fails the timeout > 0 test in awaitTimeout, so the wait has no limit.
        return getFuture(id, -1, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> FutureResult<T> getFuture(String id, long timeout, T timeoutValue) {
        // Neither map is synchronized, so the get-then-put here and in setResult are done under
        // the class lock.
        FutureResult future;
        synchronized (FutureCache.class) {
            future = futures.get(id);
            if (future == null) {
                future = new FutureResult<T>();

                try {
                    if (pendingValues.containsKey(id)) {
                        Exception error = pendingErrors.remove(id);
                        if (error != null) {
                            future.complete(pendingValues.get(id), error);
                        } else {
                            future.setValue(pendingValues.get(id));
                        }
                        // The parked value is consumed here, so one parked result serves only one
                        // waiter.
                        pendingValues.remove(id);

                        return future;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                futures.put(id, future);
            }
        }

        // Polling runs outside the lock so setResult, which takes the same class lock, can
        // complete the future meanwhile; callers that share an id wait on the same object.
        future.awaitTimeout(timeout, timeoutValue);

        return future;
    }

    public static boolean hasFuture(String id) {
        return futures.containsKey(id);
    }

    public static void setResult(String id, Object value) {
        setResult(id, value, null);
    }

    public static synchronized void setResult(String id, Object value, Exception error) {
        // Without a waiter the value and any error are parked for the next waiter.
        FutureResult future = futures.get(id);

        if (future == null) {
            pendingValues.put(id, value);
            if (error != null) {
                pendingErrors.put(id, error);
            } else {
                pendingErrors.remove(id);
            }
        } else {
            // The entry is removed before completing, so the next getFuture for this id starts a
            // fresh future.
            futures.remove(id);
            future.complete(value, error);
        }
    }
}
