/*
 * Subscribes the Observable to an adapter that is both its observer and a LiveData. The upstream
 * runs on the IO scheduler and values arrive on the main thread.
 */
package com.rentafen.kt_framework2021.mvvm.compatibility

import androidx.lifecycle.LiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

inline fun <T, O> Observable<O>.transFormLiveData(adapter: BaseLiveDataObserverAdapter<T, O>): LiveData<T> {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(adapter)
    // The subscription starts on call and its Disposable is not kept.
    return adapter
}
