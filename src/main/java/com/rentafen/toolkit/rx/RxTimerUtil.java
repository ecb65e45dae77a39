package com.rentafen.toolkit.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One app-wide timer, delivered on the main thread; starting a new one stops the running one.
 */
public class RxTimerUtil {
    private static Disposable disposable;

    public interface IRxNext {
        void doNext(long number);
    }

    /** Calls back once after the given milliseconds. */
    public static void timer(long milliseconds, IRxNext next) {
        cancel();
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> {
                    if (next != null) next.doNext(n);
                });
    }

    /** Calls back every given milliseconds, the first time after one period. */
    public static void interval(long milliseconds, IRxNext next) {
        cancel();
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> {
                    if (next != null) next.doNext(n);
                });
    }

    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        disposable = null;
    }
}
