package com.bilibili.app.comm.bh.callback;

/**
 * Handle for stopping an operation that has already started.
 */
public interface Cancelable {
    /**
     * Cancels the operation.
     */
    void cancel();
}
