package com.rentafen.toolkit.rx;

import io.reactivex.ObservableTransformer;

/**
 * Work on the io threads, results on the main thread (same as {@link MainThread#io()}).
 */
public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return MainThread.io();
    }
}
