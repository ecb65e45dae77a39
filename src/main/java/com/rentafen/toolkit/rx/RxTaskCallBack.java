package com.rentafen.toolkit.rx;

import io.reactivex.disposables.Disposable;

/**
 * A task run by {@link RxTaskScheduler}: {@link #doWork} does the work; the other steps have
 * empty defaults.
 */
public abstract class RxTaskCallBack<T> implements BaseRxTask<T> {
    @Override
    public void onStart(Disposable disposable) {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailed(Throwable e) {
    }
}
