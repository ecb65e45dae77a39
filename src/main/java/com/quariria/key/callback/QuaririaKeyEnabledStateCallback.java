package com.quariria.key.callback;

import com.quariria.key.exception.QuaririaException;

/** The enabled state of the vehicle's digital key, or the error of the query. */
public interface QuaririaKeyEnabledStateCallback {
    void onSuccess(int enabledState);

    void onError(QuaririaException exception);
}
