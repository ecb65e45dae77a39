/*
 * Process-wide HTTP settings: a token, a base URL and a shared interceptor list, plus a helper
 * that wraps a string as a request body of the given media type.
 */
package net.fennora.sytaren.http

import net.fennora.sytaren.http.interceptor.CarbitInterceptor
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody

object EcHttpSDK {

    var token: String = ""
    var baseUrl: String = ""

    // Adding registers the interceptor; clearing removes the previous one from the list
    var carbitInterceptor: CarbitInterceptor? = null
        set(value) {
            // Assigning a new non-null value adds it without removing any previously set
            // interceptor.
            if (value != null) {
                interceptors.add(value)
            } else {
                carbitInterceptor?.let {
                    interceptors.remove(it)
                }
            }
            field = value
        }
    var interceptors: ArrayList<Interceptor> = ArrayList<Interceptor>()


    fun buildRequestBody(contentType: MediaType?, content: String): RequestBody {
        return RequestBody.create(contentType, content)
    }
}
