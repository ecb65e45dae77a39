package com.quariria.key.components.dependence.okhttp.listener;

import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;

/** Result of one SDK HTTP request, delivered on the main thread. */
public interface DisposeDataListener<T> {
    void onSuccess(T responseObj);

    void onFailure(OkHttpException exception);
}
