package com.quariria.key.callback;

import com.quariria.key.exception.QuaririaException;

/** Result of an SDK operation that returns nothing but success or an error. */
public interface QuaririaCallback {
    void onSuccess();

    void onError(QuaririaException exception);
}
