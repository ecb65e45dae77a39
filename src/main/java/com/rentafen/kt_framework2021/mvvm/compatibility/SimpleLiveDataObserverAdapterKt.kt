/*
 * Shortcut for the identity case: it builds a SimpleLiveDataObserverAdapter and subscribes it with
 * IO upstream and main-thread delivery. The subscription starts immediately, and the adapter is
 * returned as the LiveData.
 */
package com.rentafen.kt_framework2021.mvvm.compatibility

import androidx.lifecycle.LiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <DATA : Any> Observable<DATA>.transFormSimpleLiveData(): LiveData<DATA> {
    val adapter = SimpleLiveDataObserverAdapter<DATA>()
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(adapter)
    return adapter
}
