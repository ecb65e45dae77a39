/*
 * Runs the source Observable on the io scheduler, delivers on the Android main thread, and returns
 * the subscribed adapter, which is itself the LiveData.
 */
package com.lanrifen.common.http.livedata

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <D> Observable<HttpResult<D>?>.transFormHttpLiveData() : LiveData<NetResult<D, HttpResult<D>>> {
    var observer = HttpLiveDataObserverAdapter<D>()
    val observable: Observable<HttpResult<D>?> = this.subscribeOn(Schedulers.io())
    val mainThread: Scheduler = AndroidSchedulers.mainThread()
    // Subscribing here starts the request at once, before anything observes the returned LiveData.
    observable.observeOn(mainThread).subscribe(observer)
    return observer
}
