package com.lanrifen.common.http.coroutines

/**
 * Told about every response of the coroutine Retrofit whose HTTP code is not 200.
 */
interface RequestNo200Listener {
    fun onNo200(url: String, code: Int)
}
