/*
 * Keeps one FutureQueue per name, created on the first await for that name and never removed;
 * resolving a name that nobody has awaited does nothing.
 */
package com.galtator.async;

import java.util.HashMap;
import java.util.Map;

public class FutureRegistry {
    public static final Map<String, FutureQueue<Object>> queues = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T await(String name) {
        // Passing -1 means no timeout, because awaitTimeout only stops on a positive timeout.
        return (T) await(name, -1, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T await(String name, long timeout, T timeoutValue) {
        // The check and put are synchronized, so two first callers at once share one queue.
        FutureQueue<Object> queue;
        synchronized (queues) {
            queue = queues.get(name);

            if (queue == null) {
                queue = new FutureQueue<>();
                queues.put(name, queue);
            }
        }

        // The cast to the caller's T is unchecked, so a type mismatch surfaces as a
        // ClassCastException where the caller uses the value.
        return (T) queue.await(timeout, timeoutValue);
    }

    public static void resolveFirst(String name, Object value) {
        FutureQueue<Object> queue = queues.get(name);
        if (queue != null) {
            queue.resolveFirst(value);
        }
    }

    public static void resolveAll(String name, Object value) {
        FutureQueue<Object> queue = queues.get(name);
        if (queue != null) {
            queue.resolveAll(value);
        }
    }
}
