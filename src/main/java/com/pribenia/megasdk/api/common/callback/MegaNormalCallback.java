package com.pribenia.megasdk.api.common.callback;

/**
 * Normal Callback.
 */
public interface MegaNormalCallback {

    /**
     * Called when the task is done.
     *
     * @param e {@link MegaException} or null if it succeeded.
     */
    void done(MegaException e);
}
