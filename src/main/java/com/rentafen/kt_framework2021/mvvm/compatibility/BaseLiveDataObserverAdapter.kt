package com.rentafen.kt_framework2021.mvvm.compatibility

import androidx.lifecycle.LiveData
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Live data fed by an Rx stream: each item is converted by [transformO2T] and posted; an error
 * is posted as [getErrorData] when that gives a value.
 */
abstract class BaseLiveDataObserverAdapter<T, O> : LiveData<T>(), Observer<O?> {

    abstract fun transformO2T(o: O?): T?

    /** Value posted when the stream fails; none by default. */
    open fun getErrorData(e: Throwable): T? = null

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(o: O & Any) {
        transformO2T(o)?.let { postValue(it) }
    }

    override fun onError(e: Throwable) {
        getErrorData(e)?.let { postValue(it) }
    }

    override fun onComplete() {}
}
