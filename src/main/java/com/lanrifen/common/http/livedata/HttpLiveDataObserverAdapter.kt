/*
 * Supplies the two conversions this base adapter declares, turning a received HttpResult, or an
 * error's Throwable, into a NetResult.
 */
package com.lanrifen.common.http.livedata

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.kt_framework2021.mvvm.compatibility.BaseLiveDataObserverAdapter

class HttpLiveDataObserverAdapter<D> :
    BaseLiveDataObserverAdapter<NetResult<D, HttpResult<D>>, HttpResult<D>>() {
    override fun transformO2T(o: HttpResult<D>?): NetResult<D, HttpResult<D>>? {
        // A null emission yields null rather than a wrapped result.
        if (o==null) return null
        return NetResult.createNotNull(o)
    }

    override fun getErrorData(e: Throwable): NetResult<D, HttpResult<D>>? {
        return NetResult.create(e)
    }
}
