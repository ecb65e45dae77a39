package com.brinorix.common.callback;

public interface Callback<T> {
    void onResult(T result);
}
