package com.rentafen.toolkit.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A piece of work, run by {@link RxExecutor} or, as an observer of a timer, when the timer fires.
 * Subclasses put the work in one of the hooks: {@link #call} runs {@link #run}, which runs
 * {@link #execute}, which runs {@link #onRun}.
 */
public abstract class RxTask<T> implements Observer<Object> {

    public Disposable disposable;

    public T call() {
        return run();
    }

    public T run() {
        execute();
        return null;
    }

    public void execute() {
        onRun();
    }

    public void onRun() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Object o) {
        call();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
