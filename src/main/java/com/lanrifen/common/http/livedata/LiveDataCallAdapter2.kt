/*
 * Adapts a Retrofit call of HttpResult into a LiveData of NetResult by handing each call to a new
 * HttpLiveData in adapt.
 */
package com.lanrifen.common.http.livedata

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.utils.CommonSimpleLog
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class LiveDataCallAdapter2<T>(private val responseType: Type) :
    CallAdapter<HttpResult<T>, LiveData<NetResult<T, HttpResult<T>>>> {

    private val TAG = "LiveDataCallAdapter"

    /**
     * Retrofit converts the response body using this type, not the LiveData type that adapt
     * returns.
     */
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<HttpResult<T>>): LiveData<NetResult<T, HttpResult<T>>> {
        val httpResult: HttpLiveData<T> = HttpLiveData()
        // Each adapt call binds the call to its own new HttpLiveData before returning it.
        httpResult.actCallBack(call)
        CommonSimpleLog.d(TAG, "adapt: $responseType----->$httpResult","flyme")
        return httpResult
    }

}
