/*
 * Maps a LiveData like the library map, but writes into a MediatorLiveData the caller owns, so the
 * caller can later call removeSource on it.
 */
package com.rentafen.car_maintenance.observer

import androidx.annotation.MainThread
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * 用result改造源码[androidx.lifecycle.Transformations.map]
 * 达到可以主动移除[MediatorLiveData]中的[LiveData]的目的
 */
@MainThread
fun <X, Y> map2(source: LiveData<X>, mapFunction: Function<X, Y>, result: MediatorLiveData<Y>): LiveData<Y> {
    result.addSource(source) { x -> result.value = mapFunction.apply(x) }
    return result
}
