package com.rentafen.toolkit.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a timer: a countdown reports each value to {@link #onCountDownStep}; when the stream
 * ends {@link #onComplete} calls {@link #onDelayTimeCome}. {@link #cancel} stops it.
 */
public abstract class TimeDelayCallback implements Observer<Object> {

    public Disposable disposable;

    public void onDelayTimeCome() {
    }

    public void onCountDownStep(Object o) {
    }

    /** Stops the running timer, if any. */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Object o) {
        onCountDownStep(o);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        onDelayTimeCome();
    }
}
