/*
 * Keeps a FIFO of waiters on one instance. await enqueues a fresh FutureResult and polls it,
 * resolveFirst completes the oldest waiter, and resolveAll completes every waiter queued at that
 * moment. A resolve with no waiters is dropped; unlike FutureCache, nothing is parked.
 */
package com.galtator.async;

import java.util.LinkedList;
import java.util.Queue;

public class FutureQueue<T> {
    public final Queue<FutureResult<T>> waiters = new LinkedList<>();

    @SuppressWarnings("unchecked")
    public T await(long timeout, T timeoutValue) { // 非静态
        FutureResult<T> future = new FutureResult<>();
        // The offer happens under the same lock that resolveFirst and resolveAll hold on the
        // LinkedList.
        synchronized (this) {
            waiters.offer(future);
        }
        // Waiting happens after the lock is released, so resolvers can take it.
        return future.awaitTimeout(timeout, timeoutValue);
    }

    public void resolveFirst(T value) {
        synchronized (this) {
            if (!waiters.isEmpty()) {
                FutureResult<T> future = waiters.poll();
                if (future != null) {
                    future.setValue(value);
                }
            }
        }
    }

    public void resolveAll(T value) {
        synchronized (this) {
            if (!waiters.isEmpty()) {
                // Offers need the same lock, so the size cannot grow during the loop.
                int size = waiters.size();
                for (int i = 0; i < size; i++) {
                    FutureResult<T> future = waiters.poll();
                    if (future != null) {
                        future.setValue(value);
                    }
                }
            }
        }
    }
}
