package com.brinorix.common.callback;

/** Result of an asynchronous SDK request: the data, or an error code. */
public interface BaseCallback<T> {
    void onSuccess(T data);

    void onError(int code);
}
