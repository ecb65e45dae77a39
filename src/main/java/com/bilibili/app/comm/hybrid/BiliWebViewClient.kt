/*
 * Base callback set for a BiliWebView, giving each event a no-op or fixed default so subclasses
 * override only what they need. Three handlers that receive a cancelable object cancel it by
 * default, declining the request unless overridden. The request-level hooks delegate downward:
 * shouldOverrideUrlRequest calls shouldOverrideUrlLoading, and both intercept methods call
 * shouldInterceptRequestUri, which returns null. Boolean hooks return false by default.
 */
package com.bilibili.app.comm.hybrid

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.KeyEvent
import android.webkit.RenderProcessGoneDetail

import com.bilibili.app.comm.bh.callback.Cancelable
import com.bilibili.app.comm.bh.callback.ClientCertCallback
import com.bilibili.app.comm.bh.callback.ResourceResponse
import com.bilibili.app.comm.bh.callback.SslErrorHandlerCallback
import com.bilibili.app.comm.bh.callback.UrlProvider
import com.bilibili.app.comm.bh.callback.WebSettingsMarker
import com.bilibili.app.comm.bh.callback.WebViewClientBase

open class BiliWebViewClient {

    open fun onScaleChanged(
        view: BiliWebView?,
        oldScale: Float,
        newScale: Float
    ) {
    }

    open fun onReceivedError(
        view: BiliWebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
    }

    open fun onFormResubmission(
        view: BiliWebView?,
        dontResend: Message?,
        resend: Message?
    ) {
    }

    open fun onUnhandledKeyEvent(
        view: BiliWebView?,
        event: KeyEvent?
    ) {
    }

    open fun onReceivedSslError(
        view: BiliWebView?,
        handler: ClientCertCallback?
    ) {
        // A null handler is skipped; otherwise the request is cancelled.
        handler?.cancel()
    }

    open fun onReceivedHttpAuthRequest(
        view: BiliWebView?,
        handler: Cancelable?,
        host: String?,
        realm: String?
    ) {
        handler?.cancel()
    }

    open fun onJsDialogRequest(
        view: BiliWebView?,
        handler: SslErrorHandlerCallback?,
        settingsMarker: WebSettingsMarker?
    ) {
        handler?.cancel()
    }

    open fun onReceivedRequestError(
        view: BiliWebView?,
        request: UrlProvider?,
        error: WebViewClientBase?
    ) {
    }

    open fun onReceivedHttpError(
        view: BiliWebView?,
        request: UrlProvider?,
        errorResponse: ResourceResponse?
    ) {
    }

    open fun onPageFinished(
        view: BiliWebView?,
        url: String?
    ) {
    }

    open fun onPageStarted(
        view: BiliWebView?,
        url: String?,
        favicon: Bitmap?
    ) {
    }

    open fun onDownloadStart(
        view: BiliWebView?,
        url: String?,
        userAgent: String?,
        contentDisposition: String?
    ) {
    }

    open fun doUpdateVisitedHistory(
        view: BiliWebView?,
        url: String?,
        isReload: Boolean
    ) {
    }

    /**
     * By default, reports the render-process loss as not handled.
     */
    open fun onRenderProcessGone(
        view: BiliWebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean = false

    open fun onCreateWindow(
        view: BiliWebView?,
        resend: Message?,
        resultMsg: Message?
    ) {
    }

    open fun onReceivedTitle(
        view: BiliWebView?,
        title: String?
    ) {
    }

    /**
     * Defaults to false; shouldOverrideUrlRequest also reaches this method, passing the request
     * URL as text.
     */
    open fun shouldOverrideUrlLoading(
        view: BiliWebView?,
        url: String?
    ): Boolean = false

    open fun shouldOverrideKeyEvent(
        view: BiliWebView?,
        event: KeyEvent?
    ): Boolean = false

    open fun shouldOverrideUrlRequest(
        view: BiliWebView?,
        request: UrlProvider?
    ): Boolean = shouldOverrideUrlLoading(view, request?.url.toString())

    /**
     * This method is not open, so subclasses cannot replace it, and it always returns null; both
     * intercept methods therefore return null unless they are overridden themselves.
     */
    @TargetApi(11)
    fun shouldInterceptRequestUri(
        view: BiliWebView?,
        url: Uri?
    ): ResourceResponse? = null

    open fun onPageCommitVisible(
        view: BiliWebView?,
        url: String?
    ) {
    }

    @TargetApi(21)
    open fun shouldInterceptRequest(
        view: BiliWebView,
        request: UrlProvider
    ): ResourceResponse? = shouldInterceptRequestUri(view, request.url)

    /**
     * Parses the raw string with Uri.parse before delegating, so this method and
     * shouldInterceptRequest share one Uri-based path.
     */
    open fun shouldInterceptUrl(
        view: BiliWebView,
        url: String
    ): ResourceResponse? = shouldInterceptRequestUri(view, Uri.parse(url))
}
