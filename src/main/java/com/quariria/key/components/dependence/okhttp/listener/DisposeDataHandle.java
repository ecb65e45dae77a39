package com.quariria.key.components.dependence.okhttp.listener;

/** A request's listener and the class its JSON answer is parsed into (null keeps the raw JSON). */
public class DisposeDataHandle<T> {
    public DisposeDataListener<T> mListener;
    public Class<T> mClass;

    public DisposeDataHandle(DisposeDataListener<T> listener) {
        this(listener, null);
    }

    public DisposeDataHandle(DisposeDataListener<T> listener, Class<T> clazz) {
        this.mListener = listener;
        this.mClass = clazz;
    }
}
