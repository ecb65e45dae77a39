/*
 * Singleton holding one Retrofit with the app base URL, HttpServiceGenerator's OkHttp client, a
 * Gson converter and the LiveData call adapter factory, plus a cache of one service proxy per
 * interface class.
 */
package com.lanrifen.common.http.livedata

import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.http.convert.GsonConverterFactory
import com.rentafen.toolkit.constant.HttpUrlConstant
import com.orhanobut.logger.Logger
import retrofit2.Retrofit

object LiveDataRetrofitManager {

    /**
     * mockRetrofit reads this during object initialization, so the Retrofit is built when the
     * object is first touched.
     */
    private val retrofit: Retrofit by lazy {
        val appurl = HttpUrlConstant.getAPPURL()
        Logger.e("APPURL:${appurl}")
        val appclient = HttpServiceGenerator.create().getOkHttpClient()
        Retrofit.Builder()
            .client(appclient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .baseUrl(appurl)
            .build()
    }

    //测试桩对象
    var mockRetrofit: Retrofit = retrofit

    private val serviceCache = hashMapOf<Any, Any>()

    fun <T> create(service: Class<T>): T {
        HttpServiceGenerator.create()
        // Cached proxies stay after mockRetrofit is reassigned, so the change only affects
        // interfaces not yet created.
        var serviceInstance = serviceCache[service]
        //为空创建并存入缓存
        if (serviceInstance == null) {
            // Uses mockRetrofit whenever it has been replaced by a different Retrofit.
            serviceInstance = if (mockRetrofit == retrofit) retrofit.create(service)
            else mockRetrofit.create(service)
            serviceInstance!!
            serviceCache[service] = serviceInstance
        }
        @Suppress("UNCHECKED_CAST")
        return serviceInstance as T
    }

}
