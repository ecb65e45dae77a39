/*
 * Replays WebView resource requests for http and https URLs through OkHttp and turns the replies
 * into WebResourceResponse objects. Subclasses supply extra headers per URL through headers().
 * fixRequest merges those headers into the WebView request's own header map.
 * shouldInterceptRequest merges them into a new OkHttp call, runs it synchronously and maps the
 * status, headers, MIME type, charset and body. A null return means the WebView loads the resource
 * itself: for other schemes, a missing body or a 3xx status.
 */
package com.lanrifen.commonui.webview

import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import java.io.BufferedInputStream
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

import okhttp3.OkHttpClient
import okhttp3.Request

abstract class WebViewResLoadInterceptor {

    /**
     * Redirects are not followed; on a 3xx response null is returned, so the WebView loads the
     * resource itself.
     */
    val okhttpClient: OkHttpClient by lazy {
        // Built on first access and then shared by every call on this instance; all three timeouts
        // use DEFAULT_MILLISECONDS.
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .followRedirects(false)
            .followSslRedirects(false)
            .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Returns the extra headers for this URL, or null for none; entries with a null key or value
     * are skipped, and a header already present on the WebView request is never overridden.
     */
    abstract fun headers(url: String): Map<String, String>?

    fun fixRequest(webRequest: WebResourceRequest?): WebResourceRequest? {

        val url = webRequest?.url?.toString() ?: return null
        // The "http" prefix also matches https; schemes such as file or data return null.
        if (!url.startsWith("http")) {
            return null
        }

        // The WebView request's own header map is filled in place, and the same request object is
        // returned.
        val requestHeaders = webRequest.requestHeaders
        headers(url)?.forEach { (key, value) ->
            key ?: return@forEach
            value ?: return@forEach
            if (!requestHeaders.containsKey(key)) {
                requestHeaders[key] = value
            }
        }
        return webRequest
    }

    @Throws(IOException::class)
    fun shouldInterceptRequest(webRequest: WebResourceRequest?): WebResourceResponse? {
        val url = webRequest?.url?.toString() ?: return null

        if (!url.startsWith("http")) {
            return null
        }

        // The request has no body, so only the method is copied. Setting Accept-Encoding by hand
        // stops OkHttp from unzipping the body transparently, which is why gzip is decoded below.
        val requestBuilder: Request.Builder = Request.Builder().method(webRequest.method, null).url(url)
            .header("Accept-Encoding", "gzip")
            .header("Accept-Language", "zh-CN,zh;")

        val requestHeaders = webRequest.requestHeaders
        requestHeaders?.forEach { (key, value) ->
            key ?: return@forEach
            // addHeader appends, so a WebView header with the same name as one set above becomes a
            // second value rather than a replacement.
            requestBuilder.addHeader(key, value)
        }

        headers(url)?.forEach { (key, value) ->
            key ?: return@forEach
            value ?: return@forEach
            if (!requestHeaders.containsKey(key)) {
                requestBuilder.addHeader(key, value)
            }
        }

        val request = requestBuilder.build()

        // Blocks the calling thread; network failures surface as IOException.
        val response = okhttpClient.newCall(request).execute()
        val resHeaderResponse = HashMap<String, String>()

        val responseBody = response.body() ?: return null

        val headerSize = response.headers().size()
        // Repeated header names, such as several Set-Cookie lines, collapse to the last value in
        // this map.
        for (i in 0 until headerSize) {
            val headerName = response.headers().name(i)
            val headerValue = response.headers().value(i)
            resHeaderResponse[headerName] = headerValue
        }
        val webResourceResponse: WebResourceResponse

        // The URL extension gives a first guess, for example ".png" gives "image/png"; a
        // Content-Type header overrides it.
        val fileExtensionFromUrl =
            MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeTypeFromExtension =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl)
        var mimeType: String? = mimeTypeFromExtension

        // Used when Content-Type carries no charset.
        var encoding: String? = "utf-8"

        val mime = response.headers()["Content-Type"]

        // Content-Type may carry the charset, e.g. "text/html; charset=utf-8"
        if (mime != null && "" != mime) {
            if (mime.contains(";")) {
                val splits = mime.split(";").toTypedArray()
                mimeType = splits[0]
                val encodingArray = splits[1].split("=").toTypedArray()
                // Trace "text/html; charset=utf-8": splits gives "text/html" and " charset=utf-8",
                // encodingArray gives " charset" and "utf-8", the trimmed key matches, and
                // encoding becomes "utf-8". Only a value with exactly one ';' is parsed.
                if (splits.size == 2) {
                    if ("charset" == encodingArray[0].trim { it <= ' ' }
                            .lowercase(Locale.ROOT)) {
                        encoding = encodingArray[1].trim { it <= ' ' }
                    }
                }
            } else {
                mimeType = mime
            }
        }

        // Content-Encoding is compared case-insensitively; any other value passes the bytes
        // through unchanged.
        val inputStream: BufferedInputStream = if ("gzip".equals(
                response.header("Content-Encoding"), ignoreCase = true)) {
            BufferedInputStream(GZIPInputStream(responseBody.byteStream()))
        } else {
            BufferedInputStream(responseBody.byteStream())
        }

        webResourceResponse = WebResourceResponse(mimeType, encoding, inputStream)

        var message = response.message()
        val statusCode = response.code()
        if (statusCode in 300..399) {
            // Closing the response releases its connection before control goes back to the
            // WebView.
            response.close()
            return null
        }
        // An empty reason phrase is replaced, since the platform refuses an empty one.
        if (TextUtils.isEmpty(message)) {
            // HTTP/2 responses carry no reason phrase, so a 200 over HTTP/2 ends up with "OK".
            message = if (statusCode == 200) "OK" else "Unknown"
        }
        webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, message)
        webResourceResponse.responseHeaders = resHeaderResponse
        return webResourceResponse
    }

}
