package com.quariria.key.callback;

import com.quariria.key.exception.QuaririaException;

/** Result of a key activation; data is the activation answer for the caller. */
public interface QuaririaActivateCallback {
    void onSuccess(String data);

    void onError(String data, QuaririaException exception);
}
