package net.fennora.sytaren.http.interceptor.logging

import net.fennora.sytaren.utils.L

/** Logs request bodies before they are encoded for the vehicle server. */
object Printer {
    private const val TAG = "HttpPrinter"

    @JvmStatic
    fun printClearTextRequestBody(body: String) {
        L.d(TAG, "request body: $body")
    }
}
