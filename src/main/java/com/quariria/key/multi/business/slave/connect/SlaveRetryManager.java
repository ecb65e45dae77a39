package com.quariria.key.multi.business.slave.connect;

/**
 * Retry budget of one slave-module connection stage (scan/connect, notify, MTU): init() gives the stage a full
 * budget again, and each canRetryConnect() uses one retry while any is left.
 */
public class SlaveRetryManager {
    /** Retries allowed per stage. */
    private static final int MAX_RETRY = 3;

    private int retryCount;

    public void init() {
        retryCount = 0;
    }

    public boolean canRetryConnect() {
        if (retryCount >= MAX_RETRY) {
            return false;
        }
        retryCount++;
        return true;
    }
}
