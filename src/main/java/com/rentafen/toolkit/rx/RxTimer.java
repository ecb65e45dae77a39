package com.rentafen.toolkit.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One app-wide timer with its own callback kinds, delivered on the main thread; starting a new
 * one stops the running one.
 */
public class RxTimer {
    private static Disposable disposable;

    public interface TimerCallback {
        void onTimer(long count);
    }

    public interface IntervalCallback {
        void onTick(long num);
    }

    public interface TimeoutCallback {
        void onTimeout(long time);
    }

    /** Calls back once after the given milliseconds. */
    public static void timer(long milliseconds, TimerCallback callback) {
        cancel();
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onTimer);
    }

    /** Calls back every given milliseconds. */
    public static void interval(long milliseconds, IntervalCallback callback) {
        cancel();
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onTick);
    }

    /** Calls back with the timeout once it has passed. */
    public static void start(long timeoutMillis, TimeoutCallback callback) {
        cancel();
        disposable = Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> callback.onTimeout(timeoutMillis));
    }

    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        disposable = null;
    }
}
