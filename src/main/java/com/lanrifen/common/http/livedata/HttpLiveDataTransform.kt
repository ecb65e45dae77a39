package com.lanrifen.common.http.livedata

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import io.reactivex.Observable

/** The request as LiveData; same as [Observable.transFormHttpLiveData]. */
fun <D> transFormHttpLiveData(observable: Observable<HttpResult<D>?>): LiveData<NetResult<D, HttpResult<D>>> =
    observable.transFormHttpLiveData()
