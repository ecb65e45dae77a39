package com.lanrifen.common.http.livedata

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets service methods return LiveData<NetResult<T, HttpResult<T>>>: the call is sent when the
 * LiveData gets its first observer.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val netResultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (netResultType !is ParameterizedType) {
            throw IllegalArgumentException("LiveData must hold NetResult<T, HttpResult<T>>")
        }
        val dataType = getParameterUpperBound(0, netResultType)
        val bodyType = HttpResultType(dataType)
        return LiveDataCallAdapter<Any>(bodyType)
    }

    /** HttpResult<dataType>, the body type Retrofit converts. */
    private class HttpResultType(private val dataType: Type) : ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> = arrayOf(dataType)
        override fun getRawType(): Type = HttpResult::class.java
        override fun getOwnerType(): Type? = null
    }
}
