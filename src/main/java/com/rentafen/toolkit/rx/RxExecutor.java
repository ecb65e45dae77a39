package com.rentafen.toolkit.rx;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an {@link RxTask} on a background thread or on the main thread.
 */
public class RxExecutor {

    /** Runs the task on an io thread. */
    public static <T> Disposable execute(RxTask<T> task) {
        return Completable.fromAction(task::call).subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> { });
    }

    public static <T> Disposable submit(RxTask<T> task) {
        return execute(task);
    }

    public static <T> Disposable run(RxTask<T> task) {
        return execute(task);
    }

    /** Runs the task on the main thread. */
    public static <T> Disposable runOnMainThread(RxTask<T> task) {
        return Completable.fromAction(task::call).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, e -> { });
    }

    public static <T> Disposable runOnUi(RxTask<T> task) {
        return runOnMainThread(task);
    }
}
