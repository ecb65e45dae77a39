package com.rentafen.toolkit.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs {@link BaseRxTask}s: on the main thread, or the work on the io threads with the result
 * delivered on the main thread.
 */
public class RxTaskScheduler {

    /** Runs the whole task on the main thread. */
    public static <T> void postUiTask(BaseRxTask<T> task) {
        run(task, AndroidSchedulers.mainThread());
    }

    /** Runs doWork on the io threads and the other steps on the main thread. */
    public static <T> void postIoMainTask(BaseRxTask<T> task) {
        run(task, Schedulers.io());
    }

    private static <T> void run(BaseRxTask<T> task, io.reactivex.Scheduler workOn) {
        Observable.fromCallable(task::doWork)
                .subscribeOn(workOn)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(task::onStart)
                .subscribe(task::onSuccess, e -> {
                    task.onFailed(e);
                    task.onComplete();
                }, task::onComplete);
    }
}
