package com.lanrifen.commonui.h5jswrapper.anntation

import com.lanrifen.commonui.h5jswrapper.CommonWebView
import com.lanrifen.commonui.h5jswrapper.H5CallBack
import java.lang.reflect.Proxy

/**
 * Turns an interface of [NativeToH5] and [H5ToNative] functions into bridge calls on a web view:
 * the [Field] argument is the data, the [CallBack] argument receives the other side's answer.
 */
class H5Retrofit private constructor(private val webView: CommonWebView) {

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { proxy, method, args ->
        if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: arrayOf()))
        var data: String? = null
        var callBack: H5CallBack? = null
        method.parameterAnnotations.forEachIndexed { i, annotations ->
            annotations.forEach {
                when (it) {
                    is Field -> data = args?.get(i)?.toString()
                    is CallBack -> callBack = args?.get(i) as? H5CallBack
                }
            }
        }
        val cb = callBack ?: object : H5CallBack {
            override fun callBack(data: String) {}
        }
        method.getAnnotation(NativeToH5::class.java)?.let { webView.callH5Method(it.methodName, data ?: "", cb) }
        method.getAnnotation(H5ToNative::class.java)?.let { webView.registerNativeMethod(it.methodName, data, cb) }
        null
    } as T

    companion object {
        @JvmStatic
        fun getInstance(webView: CommonWebView?): H5Retrofit? = webView?.let { H5Retrofit(it) }
    }
}
