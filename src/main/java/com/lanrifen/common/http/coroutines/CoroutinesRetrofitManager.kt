package com.lanrifen.common.http.coroutines

import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.http.convert.GsonConverterFactory
import com.rentafen.toolkit.constant.HttpUrlConstant
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Retrofit for the services whose methods are suspend functions: the app's client and base URL,
 * Gson conversion, and a hook that reports non-200 answers. A failed answer (401 ...) reaches the
 * caller as a reply whose code is the HTTP code, as the callers test the reply's code.
 */
object CoroutinesRetrofitManager {

    @Volatile
    private var no200Listener: RequestNo200Listener? = null

    private val no200Interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (response.code() != 200) {
            no200Listener?.onNo200(chain.request().url().toString(), response.code())
        }
        if (response.isSuccessful) return@Interceptor response
        response.close()
        val reply = JSONObject().put("code", response.code()).put("msg", response.message()).toString()
        response.newBuilder().code(200).body(ResponseBody.create(MediaType.parse("application/json"), reply)).build()
    }

    private val client: OkHttpClient by lazy {
        HttpServiceGenerator.create().getOkHttpClient().newBuilder()
            .addInterceptor(no200Interceptor)
            .build()
    }

    private val retrofit: Retrofit by lazy { build(client) }

    private val serviceCache = hashMapOf<Class<*>, Any>()

    private fun build(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(HttpUrlConstant.getAPPURL())
        .build()

    fun setNo200Listener(listener: RequestNo200Listener?) {
        no200Listener = listener
    }

    fun <T> create(service: Class<T>): T {
        synchronized(serviceCache) {
            @Suppress("UNCHECKED_CAST")
            return serviceCache.getOrPut(service) { retrofit.create(service) as Any } as T
        }
    }

    /** A service whose calls give up after [timeOut] milliseconds. */
    fun <T> createWithTimeOut(service: Class<T>, timeOut: Long): T {
        val timed = client.newBuilder().callTimeout(timeOut, TimeUnit.MILLISECONDS).build()
        return build(timed).create(service)
    }
}
