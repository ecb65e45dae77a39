package com.lanrifen.common.http.livedata

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData of one Retrofit call: the call given to actCallBack is sent when the first observer
 * comes, and its outcome is posted as a NetResult.
 */
class HttpLiveData<T> : LiveData<NetResult<T, HttpResult<T>>>() {
    private var call: Call<HttpResult<T>>? = null
    private val started = AtomicBoolean(false)

    fun actCallBack(call: Call<HttpResult<T>>) {
        this.call = call
        started.set(false)
        if (hasActiveObservers()) send()
    }

    override fun onActive() {
        super.onActive()
        send()
    }

    private fun send() {
        val current = call ?: return
        if (!started.compareAndSet(false, true)) return
        current.enqueue(object : Callback<HttpResult<T>> {
            override fun onResponse(call: Call<HttpResult<T>>, response: Response<HttpResult<T>>) {
                postValue(NetResult.create(response))
            }

            override fun onFailure(call: Call<HttpResult<T>>, t: Throwable) {
                postValue(NetResult.create(t))
            }
        })
    }
}
