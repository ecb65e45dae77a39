/*
 * Each call returns a new SingleTransformer, applied with compose. It moves the upstream Single's
 * subscription to a new thread, the computation pool or the io pool, and delivers its success or
 * error on the Android main thread.
 */
package net.fennora.sytaren.music.utils;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtil {

    /**
     * 切换线程并回调到主线程
     */
    @NonNull
    public static <T> SingleTransformer<T, T> newThreadHelper() {
        return single -> single
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 切换线程并回调到主线程
     */
    @NonNull
    public static <T> SingleTransformer<T, T> computationHelper() {
        return single -> single
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 切换线程并回调到主线程
     */
    @NonNull
    public static <T> SingleTransformer<T, T> ioHelper() {
        return single -> single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
