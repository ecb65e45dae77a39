package com.lanrifen.common.http.interceptor

/**
 * Told about a back-end call that did not succeed: the api, the request parameters and the
 * error message.
 */
interface ServiceNo200Listener {
    fun handlerNo200(api: String, params: String, msg: String)
}
