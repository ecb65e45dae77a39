/*
 * Retrofit call adapter that turns each HttpResult call into a LiveData of NetResult, enqueuing
 * the request when that LiveData first becomes active and posting the wrapped response or failure.
 */
package com.lanrifen.common.http.livedata

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

class LiveDataCallAdapter<T>(private val responseType: Type) :
    CallAdapter<HttpResult<T>, LiveData<NetResult<T, HttpResult<T>>>> {

    private val TAG = "LiveDataCallAdapter"

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<HttpResult<T>>): LiveData<NetResult<T, HttpResult<T>>> {

        return object : LiveData<NetResult<T, HttpResult<T>>>() {
            /**
             * onActive runs every time active observers go from none to some, and compareAndSet
             * lets only the first pass enqueue, so later activations get no new request.
             */
            var started: AtomicBoolean = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()

                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<HttpResult<T>> {
                        override fun onResponse(call: Call<HttpResult<T>>, response: Response<HttpResult<T>>) {
                            // Every HTTP response, including an error status, arrives here; only
                            // transport or conversion failures reach onFailure.
                            val result = NetResult.create(response)
                            // postValue is used because Retrofit invokes these callbacks off the
                            // caller's thread.
                            postValue(result)
                        }

                        override fun onFailure(call: Call<HttpResult<T>>, throwable: Throwable) {
                            val result = NetResult.create(throwable)
                            postValue(result)
                        }
                    })
                }

            }
        }

    }

}
