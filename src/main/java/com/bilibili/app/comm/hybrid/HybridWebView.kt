/*
 * Adapts a platform WebView to the BiliWebViewApi interface so the rest of the app sees
 * BiliWebView callbacks instead of android.webkit ones. Page loads go through an optional behavior
 * observer and WebViewInterceptor before reaching WebView, and resource requests can be answered
 * by the interceptor or the installed BiliWebViewClient. Platform client and chrome callbacks are
 * re-dispatched through anonymous wrappers that pass the BiliWebView set by setBiliWebView, and
 * platform handler objects are wrapped in small adapters. When a WebViewInteractionListener is
 * set, it takes over touch, scroll and invalidate handling; otherwise WebView's own handling runs.
 * setBiliWebView must run before any callback or interceptor call, because those read the lateinit
 * biliWebView.
 */
package com.bilibili.app.comm.hybrid

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bilibili.app.comm.bh.callback.ClientCertCallback
import com.bilibili.app.comm.bh.callback.Cancelable
import com.bilibili.app.comm.bh.callback.DownloadListener2
import com.bilibili.app.comm.bh.callback.QuotaUpdater
import com.bilibili.app.comm.bh.callback.ResourceResponse
import com.bilibili.app.comm.bh.callback.ResultCallback
import com.bilibili.app.comm.bh.callback.ScriptCallback
import com.bilibili.app.comm.bh.callback.SslErrorHandlerCallback
import com.bilibili.app.comm.bh.callback.SslErrorInfo
import com.bilibili.app.comm.bh.callback.UrlProvider
import com.bilibili.app.comm.bh.callback.WebConsoleMessage
import com.bilibili.app.comm.bh.callback.WebViewClientBase
import com.bilibili.app.comm.bh.callback.WebViewInteractionListener
import com.bilibili.app.comm.bh.callback.WebViewInterceptor
import com.bilibili.app.comm.bh.callback.WebViewTag
import com.bilibili.app.comm.bh.callback.WebViewTagObserver
import com.bilibili.app.comm.hybrid.monitor.PageLoadMonitor

class HybridWebView(context: Context) : WebView(context), BiliWebViewApi {

    /**
     * Facade handed to every client, chrome client and interceptor callback instead of this view;
     * it is lateinit, so reading it before setBiliWebView throws.
     */
    private lateinit var biliWebView: BiliWebView

    /**
     * When non-null, this listener replaces the default WebView handling in the touch, scroll,
     * computeScroll and invalidate overrides, and its return value becomes the result.
     */
    private var webViewCallbackClient: WebViewInteractionListener? = null

    /**
     * Remembered so setWebViewInterceptor can reinstall the same client when an interceptor is
     * added.
     */
    private var biliWebViewClient: BiliWebViewClient? = null

    /**
     * Read live by loadUrl and the client wrapper, so setting it directly changes interception at
     * once. Only setWebViewInterceptor also makes sure a wrapper client is installed.
     */
    var interceptor: WebViewInterceptor? = null

    /**
     * Notified with each URL passed to either loadUrl overload; cleared by destroy.
     */
    private var mWebBehaviorObserver: BehaviorObserver? = null

    /**
     * The observer is notified before the interceptor decides. The page loads unless
     * shouldOverrideUrl returns true; with no interceptor the safe call yields null, which is not
     * true, so the URL loads.
     */
    override fun loadUrl(url: String) {
        mWebBehaviorObserver?.onBehaviorEvent(url)
        if (interceptor?.shouldOverrideUrl(biliWebView, url) != true) {
            loadUrlLogged(url)
        }
    }

    /**
     * This overload skips the interceptor entirely and notifies the observer only after the load
     * has been started.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        super.loadUrl(url, additionalHttpHeaders)
        mWebBehaviorObserver?.onBehaviorEvent(url)
    }

    /**
     * Without a listener the event goes through normal WebView dispatch; with one, the listener
     * alone decides the result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (null != webViewCallbackClient) {
            webViewCallbackClient!!.onTouchMove(ev, this)
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Same delegation rule as the other scroll hooks: super runs only when no interaction listener
     * is set.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (null != webViewCallbackClient) {
            webViewCallbackClient!!.onScrollRangeChanged(scrollX, scrollY, clampedX, clampedY, this)
        } else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (null != webViewCallbackClient) {
            webViewCallbackClient!!.onScrollChanged(l, t, oldl, oldt, this)
        } else {
            super.onScrollChanged(l, t, oldl, oldt)
        }
    }

    /**
     * Returning true here makes this view claim the gesture; with a listener that decision is the
     * listener's.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (null != webViewCallbackClient) {
            return webViewCallbackClient!!.onTouchDown(ev, this)
        } else {
            return super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Takes focus on every touch so that key input goes to this view. Without a listener, any
     * exception thrown by WebView's own handling is printed and swallowed, and false reports the
     * event as not consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!hasFocus()) {
            requestFocus()
        }
        return if (null != webViewCallbackClient) {
            webViewCallbackClient!!.onTouchUp(event, this)
        } else
            try {
                super.onTouchEvent(event)
            } catch (t: Exception) {
                t.printStackTrace()
                false
            }
    }

    /**
     * The listener, when set, gets every argument plus this view and its boolean return is passed
     * back to the scroll machinery unchanged.
     */
    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        return if (null != webViewCallbackClient) {
            webViewCallbackClient!!.onOverScrolled(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, this)
        } else {
            super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
        }
    }

    /**
     * Track drawables passed in are ignored and never reach the View implementation.
     */
    override fun setHorizontalTrackDrawable(track: Drawable?) {

    }

    override fun setVerticalTrackDrawable(track: Drawable?) {

    }

    /**
     * Afterwards loadUrl calls no longer notify any observer until setWebBehaviorObserver is
     * called again.
     */
    fun clearBehaviorObserver() {
        mWebBehaviorObserver = null
    }

    /**
     * The observer is dropped only after WebView has been destroyed.
     */
    override fun destroy() {
        super.destroy()
        clearBehaviorObserver()
    }

    override fun flingScroll(vx: Int, vy: Int) {
        super.flingScroll(vx, vy)
    }

    /**
     * The debug log overlay is resized with the view, but only while debug logging is on.
     */
    @SuppressLint("VisibleForTests")
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        if (isDebugEnabled) {
            BhDebugConsole.updateLogView(this)
        }
    }

    /**
     * The log overlay is detached together with the view so it is not left behind without a host.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isDebugEnabled) {
            BhDebugConsole.detachLogView()
        }
    }

    /**
     * Logs to the debug console only when logging is on, then always reloads.
     */
    override fun reload() {
        if (isDebugEnabled) {
            BhDebugConsole.logDebug("")
        }
        super.reload()
    }

    override fun goBack() {
        if (isDebugEnabled) {
            BhDebugConsole.logDebug("")
        }
        super.goBack()
    }

    override fun goForward() {
        if (isDebugEnabled) {
            BhDebugConsole.logDebug("")
        }
        super.goForward()
    }

    /**
     * Reports the View scroll offset, which for a WebView is the page scroll position in pixels.
     */
    override fun getWebScrollX(): Int {
        return super.getScrollX()
    }

    override fun getWebScrollY(): Int {
        return super.getScrollY()
    }

    /**
     * Returns the platform WebSettings typed as Any; getBiliWebSettings gives the wrapped form.
     */
    override fun getWebSettings(): Any? {
        return settings
    }

    /**
     * Throws if setBiliWebView has not been called yet, since biliWebView is lateinit.
     */
    fun getWebView(): BiliWebViewApi? {
        return biliWebView
    }


    /**
     * computeScroll runs during drawing; with a listener set, the platform scroll step is replaced
     * by the listener call.
     */
    override fun computeScroll() {
        if (null != webViewCallbackClient) {
            webViewCallbackClient!!.onAttachView(this)
        } else {
            super.computeScroll()
        }
    }

    override fun computeHorizontalScrollOffset(): Int {
        return super.computeHorizontalScrollOffset()
    }

    override fun computeHorizontalScrollRange(): Int {
        return super.computeHorizontalScrollRange()
    }

    override fun computeHorizontalScrollExtent(): Int {
        return super.computeHorizontalScrollExtent()
    }

    override fun computeVerticalScrollOffset(): Int {
        return super.computeVerticalScrollOffset()
    }

    override fun computeVerticalScrollRange(): Int {
        return super.computeVerticalScrollRange()
    }

    override fun computeVerticalScrollExtent(): Int {
        return super.computeVerticalScrollExtent()
    }

    override fun canGoBack(): Boolean {
        return super.canGoBack()
    }

    override fun getUrl(): String? {
        return super.getUrl()
    }

    /**
     * A null listener is still wrapped, so WebView gets a non-null listener and download events
     * are dropped inside the wrapper.
     */
    override fun setDownloadListener(listener: DownloadListener2?) {
        super.setDownloadListener(DownloadListenerWrapper(listener))
    }

    /**
     * A null client is ignored and leaves the current wrapper in place. Each call installs a new
     * wrapper with fresh load flags, and every callback passes biliWebView rather than the
     * platform view.
     */
    override fun setWebViewClient(client: BiliWebViewClient?) {
        if (client == null) {
            return
        }
        biliWebViewClient = client
        super.setWebViewClient(object : WebViewClient() {
            // True from each onPageStarted until the following onPageFinished injects the monitor
            // script, so the script is injected once per started load.
            private var mIsFirstLoad: Boolean = true

            // True while a page is between onPageStarted and onPageFinished; URL overrides pass
            // its current value to setPageRedirected.
            private var mIsPageRedirected: Boolean = false

            override fun onReceivedLoginRequest(view: WebView, realm: String, account: String?, args: String) {
                client.onDownloadStart(biliWebView, realm, account, args)
            }

            override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
                client.onFormResubmission(biliWebView, dontResend, resend)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                client.onPageCommitVisible(biliWebView, url)
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                return client.onRenderProcessGone(biliWebView, detail)
            }

            // Reports the current page URL with the primary error and certificate to
            // PageLoadMonitor before the handler and error are wrapped for the client.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                PageLoadMonitor.reportError("${this@HybridWebView.url}", "native", "ssl", "${error?.primaryError}", "${error?.certificate}")
                client.onJsDialogRequest(biliWebView, SslErrorHandlerAdapter(handler), SslErrorAdapter(error))
            }

            override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) {
                client.onUnhandledKeyEvent(biliWebView, event)
            }

            override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
                return client.shouldOverrideKeyEvent(biliWebView, event)
            }

            // Called by the legacy string overload of the platform; the request overload below
            // routes to shouldOverrideUrlRequest instead.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                setPageRedirected(mIsPageRedirected)
                return client.shouldOverrideUrlLoading(biliWebView, url)
            }


            // The client has no handler for a resource load (its onPageFinished is for the page).
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                client.doUpdateVisitedHistory(biliWebView, url, isReload)
            }

            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                client.onScaleChanged(biliWebView, oldScale, newScale)
            }

            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                client.onReceivedHttpAuthRequest(biliWebView, HttpAuthHandlerAdapter(handler), host, realm)
            }

            override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                client.onCreateWindow(biliWebView, cancelMsg, continueMsg)
            }

            // Legacy error callback: the failing URL, code and description are reported and then
            // forwarded unchanged.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                PageLoadMonitor.reportError("$failingUrl", "native", "common", "$errorCode", "$description")
                client.onReceivedError(biliWebView, errorCode, description, failingUrl)
            }

            // A null or blank URL is not reported as a page start. Both flags are set here, so a
            // redirect chain that starts pages A then B injects the script only at the first
            // onPageFinished after B started.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                if (!url.isNullOrBlank())
                    PageLoadMonitor.getInstance().onPageStart(url)
                mIsFirstLoad = true
                mIsPageRedirected = true
                // With an interceptor, its priority, appName and scheme are logged; without one,
                // the safe call yields null and the elvis branch logs that BH is disabled.
                interceptor?.run {
                    BhDebugConsole.logWarning("Offline Status: ${interceptor!!.priority}")
                    BhDebugConsole.logWarning("Mod name: ${interceptor!!.appName}")
                    BhDebugConsole.logWarning("Mod version: ${interceptor!!.scheme}")
                } ?: BhDebugConsole.logWarning("BH disabled")
                client.onPageStarted(biliWebView, url, favicon)
            }

            // onPageFinished can fire more than once for one start; the flag limits script
            // injection to the first finish, while the client is told about every finish.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (mIsFirstLoad) {
                    PageLoadMonitor.getInstance().injectScript(this@HybridWebView)
                    mIsFirstLoad = false
                }
                mIsPageRedirected = false
                client.onPageFinished(biliWebView, url)
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
                client.onReceivedSslError(biliWebView, ClientCertRequestAdapter(request))
            }

            // Request-based error callback: reports the request URL, not the page URL, so failing
            // subresources are logged under their own address.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                PageLoadMonitor.reportError("${request?.url}", "native", "common", "${error?.errorCode}", "${error?.description}")
                client.onReceivedRequestError(biliWebView, WebResourceRequestAdapter(request), WebResourceErrorAdapter(error))
            }

            // Reports the view's current URL, so a failing subresource is logged under its page.
            // The client is told only when errorResponse is non-null, because toResourceResponse
            // maps null to null.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                PageLoadMonitor.reportError("${this@HybridWebView.url}", "native", "http", "${errorResponse?.statusCode}", "${errorResponse?.reasonPhrase}")
                val res = toResourceResponse(errorResponse)
                if (null != res) {
                    client.onReceivedHttpError(biliWebView, WebResourceRequestAdapter(request), res)
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                return if ("GET".equals(request.method, ignoreCase = true) && interceptor != null) {
                    var resourceResponse = toWebResourceResponse(interceptor!!.shouldInterceptRequest(biliWebView, request.url, request.requestHeaders))
                    resourceResponse
                            ?: toWebResourceResponse(client.shouldInterceptRequest(biliWebView, WebResourceRequestAdapter(request)))
                } else toWebResourceResponse(client.shouldInterceptRequest(biliWebView, WebResourceRequestAdapter(request)))
            }

            // The legacy callback carries no method, so every URL goes to the interceptor, with
            // null headers, before the client's shouldInterceptUrl is tried.
            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                if (interceptor != null) {
                    var resourceResponse = toWebResourceResponse(interceptor!!.shouldInterceptRequest(biliWebView, Uri.parse(url), null))
                    if (resourceResponse == null) {
                        resourceResponse = toWebResourceResponse(client.shouldInterceptUrl(biliWebView, url))
                    }
                    return resourceResponse
                }
                return toWebResourceResponse(client.shouldInterceptUrl(biliWebView, url))
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                setPageRedirected(mIsPageRedirected)
                return client.shouldOverrideUrlRequest(biliWebView, WebResourceRequestAdapter(request))
            }

            // Copies the six fields of a platform response into a ResourceResponse in the order
            // the constructor expects; null in gives null out.
            internal fun toResourceResponse(response: WebResourceResponse?): ResourceResponse? {
                if (null == response) {
                    return null
                }
                val mime = response.mimeType
                val encoding = response.encoding
                val code = response.statusCode
                val msg = response.reasonPhrase
                val data = response.data
                val headers = response.responseHeaders
                return ResourceResponse(mime, encoding, code, msg, headers, data)
            }

            // A code of 100 or more uses the full constructor with reason phrase and headers, so a
            // response with 200 and OK keeps both. A lower code, such as 0 from a response with no
            // status, uses the three-argument form, so only mime type, encoding and data are
            // passed on.
            internal fun toWebResourceResponse(response: ResourceResponse?): WebResourceResponse? {
                return if (null == response) {
                    null
                } else if (response.statusCode >= 100)
                    WebResourceResponse(response.mimeType, response.encoding, response.statusCode, response.reasonPhrase!!, response.headers, response.data)
                else
                    WebResourceResponse(response.mimeType, response.encoding, response.data)
            }
        })
    }

    /**
     * Adding an interceptor installs a wrapper even if no client was set, by wrapping a default
     * BiliWebViewClient. A null interceptor only clears the field; the wrapper reads it live, so
     * interception stops without reinstalling.
     */
    override fun setWebViewInterceptor(interceptor: WebViewInterceptor?) {
        this.interceptor = interceptor
        if (this.interceptor != null) {
            setWebViewClient(if (this.biliWebViewClient == null) BiliWebViewClient() else this.biliWebViewClient!!)
        }
    }

    /**
     * Writes a flag held on BhDebugConsole, not on this view, so every instance that reads
     * isDebugEnabled sees the change.
     */
    override fun setDebuggable(isDebuggable: Boolean) {
        BhDebugConsole.logEnabled = isDebuggable
    }

    val isDebugEnabled: Boolean
        get() = BhDebugConsole.logEnabled

    override fun setWebBehaviorObserver(observer: BehaviorObserver?) {
        this.mWebBehaviorObserver = observer
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun evaluateJavascript(script: String, callback: ResultCallback<String>?) {
        super.evaluateJavascript(script, callback)
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        super.addJavascriptInterface(obj, interfaceName)
    }

    override fun setBiliWebView(webView: BiliWebView) {
        this.biliWebView = webView
    }

    /**
     * Gives clients the request URL; a null request yields a null URL rather than an exception.
     */
    private class WebResourceRequestAdapter constructor(private val request: WebResourceRequest?) : UrlProvider {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun getUrl(): Uri? = request?.url
    }

    /**
     * Only cancel is exposed, and it does nothing when the platform handler is null.
     */
    private class SslErrorHandlerAdapter constructor(private val handler: SslErrorHandler?) : SslErrorHandlerCallback {

        override fun cancel() {
            handler?.cancel()
        }
    }

    private class SslErrorAdapter(error: SslError?) : SslErrorInfo

    private class WebResourceErrorAdapter(error: WebResourceError?) : WebViewClientBase()

    /**
     * Lets the client refuse a client-certificate request; cancel is the only action offered.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class ClientCertRequestAdapter constructor(private val request: ClientCertRequest) : ClientCertCallback() {

        override fun cancel() {
            request.cancel()
        }
    }

    /**
     * Exposes only cancel for an HTTP auth request, so a client can refuse it but cannot supply
     * credentials through this adapter.
     */
    private class HttpAuthHandlerAdapter constructor(private val handler: HttpAuthHandler) : Cancelable {

        override fun cancel() {
            handler.cancel()
        }
    }

    private class DownloadListenerWrapper constructor(private val listener: DownloadListener2?) : DownloadListener {

        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
            listener?.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    //=============== BiliWebChromeClient start =====================================================

    private class JsResultAdapter constructor(result: JsResult?) : WebViewTag

    private class JsPromptResultAdapter constructor(result: JsPromptResult?) : WebViewTagObserver


    /**
     * Passes a new quota to the platform updater; with no platform updater the call does nothing.
     */
    private class QuotaUpdaterAdapter constructor(private val quotaUpdater: WebStorage.QuotaUpdater?) : QuotaUpdater {

        override fun updateQuota(quota: Long) {
            quotaUpdater?.updateQuota(quota)
        }
    }

    /**
     * Forwards the chooser result unchanged, including a null array, which the platform treats as
     * a cancelled selection.
     */
    private class UriArrayCallbackAdapter constructor(private val callback: ValueCallback<Array<Uri>>?) : ResultCallback<Array<Uri>> {

        override fun onReceiveValue(uris: Array<Uri>?) {
            callback?.onReceiveValue(uris)
        }
    }

    /**
     * Each getter reads the platform parameters at call time, and createIntent builds the
     * platform's default chooser intent.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class FileChooserParamsAdapter constructor(private val params: WebChromeClient.FileChooserParams) : BiliWebChromeClient.BiliFileChooserParams() {
        override fun getMode(): Int {
            return params.mode
        }

        override fun getAcceptTypes(): Array<String>? {
            return params.acceptTypes
        }

        override fun isCaptureEnabled(): Boolean {
            return params.isCaptureEnabled
        }

        override fun getTitle(): CharSequence? {
            return params.title
        }

        override fun getFilenameHint(): String? {
            return params.filenameHint
        }

        override fun createIntent(): Intent {
            return params.createIntent()
        }
    }

    private class StringArrayCallbackAdapter constructor(private val callback: ValueCallback<Array<String>>?) : ResultCallback<Array<String>> {

        override fun onReceiveValue(ss: Array<String>?) {
            callback?.onReceiveValue(ss)
        }
    }

    private class CustomViewCallbackAdapter constructor(callback: WebChromeClient.CustomViewCallback?) : BiliWebChromeClient.CustomViewCallback

    /**
     * Relays the client's geolocation decision for an origin, including whether to retain it; with
     * a null platform callback nothing is recorded.
     */
    private class GeolocationCallbackAdapter constructor(private val callback: GeolocationPermissions.Callback?) : ScriptCallback {

        override fun invoke(origin: String?, allow: Boolean, retain: Boolean) {
            callback?.invoke(origin, allow, retain)
        }
    }

    private class ConsoleLogMessage(message: String?, sourceID: String?, lineNumber: Int) : WebConsoleMessage

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private class ConsoleMessageAdapter(message: ConsoleMessage) : WebConsoleMessage

    /**
     * A null chrome client is ignored and leaves the current one in place. The installed wrapper
     * passes biliWebView to callbacks that take a view, and wraps each platform callback in an
     * adapter.
     */
    override fun setWebChromeClient(chromeClient: BiliWebChromeClient?) {
        if (null == chromeClient) {
            return
        }
        super.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                chromeClient.onProgressChanged(biliWebView, newProgress)
            }

            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                chromeClient.onReceivedIcon(biliWebView, icon)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                chromeClient.onReceivedTitle(biliWebView, title)
            }

            override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
                chromeClient.onReceivedTouchIconUrl(biliWebView, url, precomposed)
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                chromeClient.onShowCustomView(view, CustomViewCallbackAdapter(callback))
            }

            override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
                chromeClient.onShowCustomViewWithOrientation(view, requestedOrientation, CustomViewCallbackAdapter(callback))
            }

            override fun onHideCustomView() {
                chromeClient.onGeolocationPermissionsHidePrompt()
            }

            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                return chromeClient.onCreateWindow(biliWebView, isDialog, isUserGesture, resultMsg)
            }

            override fun onRequestFocus(view: WebView?) {
                chromeClient.onRequestFocus(biliWebView)
            }

            override fun onCloseWindow(window: WebView?) {
                chromeClient.onCloseWindow(biliWebView)
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return chromeClient.onJsAlert(biliWebView, url, message, JsResultAdapter(result))
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return chromeClient.onJsBeforeUnload(biliWebView, url, message, JsResultAdapter(result))
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                return chromeClient.onJsPrompt(biliWebView, url, message, defaultValue, JsPromptResultAdapter(result))
            }

            override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return chromeClient.onJsConfirm(biliWebView, url, message, JsResultAdapter(result))
            }

            // Uses the client's isEnabled value as the answer to whether long-running scripts
            // should be interrupted.
            override fun onJsTimeout(): Boolean {
                return chromeClient.isEnabled
            }

            override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
                chromeClient.onOpenFileChooser(ConsoleLogMessage(message, sourceID, lineNumber))
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return chromeClient.onOpenFileChooser(ConsoleMessageAdapter(consoleMessage))
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                chromeClient.onGeolocationPermissionsShowPrompt(origin, GeolocationCallbackAdapter(callback))
            }

            override fun onGeolocationPermissionsHidePrompt() {
                chromeClient.onHideCustomView()
            }

            override fun onPermissionRequest(request: PermissionRequest) {

            }

            override fun onPermissionRequestCanceled(request: PermissionRequest) {

            }

            override fun getDefaultVideoPoster(): Bitmap? {
                return chromeClient.defaultVideoPoster
            }

            override fun getVideoLoadingProgressView(): View? {
                return chromeClient.videoLoadingProgressView
            }

            override fun getVisitedHistory(callback: ValueCallback<Array<String>>?) {
                chromeClient.onPermissionRequestResult(StringArrayCallbackAdapter(callback))
            }

            // Hands the client adapters for both the result callback and the chooser parameters,
            // and returns the client's answer on whether it will call the callback.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
                return chromeClient.onShowFileChooser(biliWebView, UriArrayCallbackAdapter(filePathCallback), FileChooserParamsAdapter(fileChooserParams))
            }

            // Both quota callbacks wrap the platform updater so the client can grant a new size
            // without touching WebStorage types.
            override fun onReachedMaxAppCacheSize(requiredStorage: Long, quota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
                chromeClient.onAppCacheSizeReached(requiredStorage, quota, QuotaUpdaterAdapter(quotaUpdater))
            }

            override fun onExceededDatabaseQuota(url: String?, databaseIdentifier: String?, quota: Long, estimatedDatabaseSize: Long, totalQuota: Long, quotaUpdater: WebStorage.QuotaUpdater?) {
                chromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, QuotaUpdaterAdapter(quotaUpdater))
            }
        })
    }

    /**
     * Null is returned when WebView has no hit test result; otherwise the platform result is
     * wrapped.
     */
    override fun getBiliHitTestResult(): BiliWebView.BiliHitTestResult? {
        val result = super.getHitTestResult()
        return if (null == result) null else BiliWebView.BiliHitTestResult(result)
    }

    /**
     * With a listener set, the invalidate request goes to it and WebView's own invalidate is not
     * called.
     */
    override fun invalidate() {
        if (null != webViewCallbackClient) {
            webViewCallbackClient!!.onRelease()
        } else {
            super.invalidate()
        }
    }

    /**
     * Loads through WebView directly, bypassing the observer and interceptor checks in loadUrl,
     * then logs the URL when debug logging is on.
     */
    fun loadUrlLogged(url: String) {
        super.loadUrl(url)
        if (isDebugEnabled) {
            BhDebugConsole.logDebug("$url")
        }
    }

    fun setDestroy(isDestroy: Boolean) {}
    fun setPageRedirected(isPageRedirected: Boolean) {}

    /**
     * This view is itself the platform view, so it is returned directly.
     */
    override fun getInnerView(): View? {
        return this
    }

    /**
     * Setting a listener switches all the delegated touch, scroll and invalidate overrides to it.
     */
    override fun setWebViewCallbackClient(webViewCallbackClient: WebViewInteractionListener) {
        this.webViewCallbackClient = webViewCallbackClient
    }

    /**
     * Builds a new wrapper on each call around the same platform settings object.
     */
    override fun getBiliWebSettings(): BiliWebSettings {
        return BiliWebSettings(settings)
    }

    companion object
}
