package com.rentafen.toolkit.rx;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps subscriptions that must end together.
 */
public class RxManager {
    private static final CompositeDisposable disposables = new CompositeDisposable();

    /** Disposes every kept subscription. */
    public static void clear() {
        disposables.clear();
    }
}
