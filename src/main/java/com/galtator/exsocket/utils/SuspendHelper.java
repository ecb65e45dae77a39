package com.galtator.exsocket.utils;

/**
 * Helpers for waiting on a result that another thread delivers.
 */
public class SuspendHelper {

    /**
     * Holds one result: suspend() blocks until resume() has delivered it or the timeout passes, in which
     * case the given default is returned.
     */
    public static class BlockingResult<T> {
        private final Object lock = new Object();
        private boolean done;
        private T value;

        public void resume(T result) {
            synchronized (lock) {
                value = result;
                done = true;
                lock.notifyAll();
            }
        }

        public T suspend(long timeoutMillis, T defaultValue) {
            long deadline = System.currentTimeMillis() + timeoutMillis;
            synchronized (lock) {
                while (!done) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        return defaultValue;
                    }
                    try {
                        lock.wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return defaultValue;
                    }
                }
                return value;
            }
        }
    }
}
