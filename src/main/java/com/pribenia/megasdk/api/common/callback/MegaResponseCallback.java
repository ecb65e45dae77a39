package com.pribenia.megasdk.api.common.callback;

/**
 * Response Callback.
 */
public interface MegaResponseCallback<T> {

    /**
     * Called when the task is done.
     *
     * @param response or null if error occurs.
     * @param e        {@link MegaException} or null if it succeeded.
     */
    void done(T response, MegaException e);
}
