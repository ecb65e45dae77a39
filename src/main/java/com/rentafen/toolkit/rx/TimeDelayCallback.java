package com.rentafen.toolkit.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a one-shot timer: {@link #onDelayTimeCome} runs when the delay has passed.
 */
public abstract class TimeDelayCallback implements Observer<Long> {

    public Disposable disposable;

    public abstract void onDelayTimeCome();

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        onDelayTimeCome();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
