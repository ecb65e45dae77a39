package com.rentafen.toolkit.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Timer observables delivered on the main thread.
 */
public class RxJavaUtils {

    /** Counts down from {@code seconds} to 0, one value a second. */
    public static Observable<Long> observableCountdown(long seconds) {
        return Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .map(i -> seconds - i)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Emits once after the delay. */
    public static Observable<Long> observableTimeDelay(long delay, TimeUnit unit) {
        return Observable.timer(delay, unit);
    }
}
