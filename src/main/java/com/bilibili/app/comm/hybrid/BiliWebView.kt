/*
 * Wraps a HybridWebView in a FrameLayout so callers work with one BiliWebView through the
 * BiliWebViewApi calls. Every constructor ends in init, which reads the BH setting, builds the
 * inner view, adds it as a full-size child and installs a default chrome client. Most API calls
 * are forwarded to mWebView, while scrolling and touch or long-click listeners go to contentView,
 * which is the same object seen as a ViewGroup. The bhEnabled flag set in readStyleable decides
 * whether an interceptor is kept, and the properties read from the interceptor return fixed
 * defaults when none is kept.
 */
package com.bilibili.app.comm.hybrid

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.bilibili.app.comm.bh.callback.DownloadListener2
import com.bilibili.app.comm.bh.callback.ResultCallback
import com.bilibili.app.comm.bh.callback.WebViewInteractionListener
import com.bilibili.app.comm.bh.callback.WebViewInterceptor
import com.bilibili.app.comm.hybrid.monitor.PageLoadMonitor
import com.bilibili.app.comm.bh.utils.WebConfig
import com.bilibili.lib.foundation.Foundation
import kv.mmap.openPrefsNamed
import tv.danmaku.android.log.BLog

/**
 * 对WebView以及WebView外层View的封装
 *
 */
open class BiliWebView : FrameLayout, BiliWebViewApi {

    /**
     * Assigned only in init, so a forwarded call made before init finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWebView: BiliWebViewApi
    /**
     * 实际承载内容的View，即 mWebView
     */
    lateinit var contentView: ViewGroup

    // 当前使用的webview类型
    var webViewType: Int = 0
        /**
         * Only setWebViewType writes this, and it always stores 2.
         */
        private set

    // 页面请求拦截器
    private var webViewInterceptor: WebViewInterceptor? = null

    /**
     * Both timestamps are System.currentTimeMillis values taken at the start and end of init, so
     * their difference is the init time in milliseconds, e.g. 1000 to 1045 gives 45.
     */
    var webViewInitStartTs = 0L
        private set
    var webViewInitEndTs = 0L
        private set

    /**BH 开关（默认开启） */
    private var bhEnabled = true

    // 目前只使用系统内核
    private fun setWebViewType(webViewApi: BiliWebViewApi) {
        // The webViewApi argument is not read; the type is always 2 and the delegate is always
        // told "SYSTEM".
        webViewType = 2
        WebConfig.delegate.onSystemWebViewInit("SYSTEM")
    }

    fun applyHardwareAccelerateConfig() {
        // While the flag is true, which is also its default, this returns early and the layer type
        // is left unchanged; only false switches to a software layer. The !! throws if invoke
        // returns null.
        if (WebConfig.ab.invoke("enable_webview_hardware_accelerate_new", true)!!) return
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        BLog.i(TAG, "Disable hardware accelerate")
    }

    /**
     * 初始化内部 WebView 并添加到布局中
     */
    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        webViewInitStartTs = System.currentTimeMillis()
        readStyleable(context, attrs, defStyleAttr)

        // processWrapperContext returns the context unchanged, so the inner view gets the caller's
        // context.
        val webView = HybridWebView(processWrapperContext(context))
        Log.i(TAG, "webview init: NA")
        this.mWebView = webView
        applyHardwareAccelerateConfig()
        // The inner view must also be a ViewGroup; if it is not, this cast throws
        // ClassCastException.
        contentView = mWebView as ViewGroup

        // Copies the wrapper's background, which the superclass constructor may have set from XML,
        // onto the inner view.
        contentView.background = background
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Calls FrameLayout's addView directly, with both dimensions MATCH_PARENT so the inner
        // view fills the wrapper.
        super.addView(contentView, params)
        mWebView.setBiliWebView(this)
        // Ensures a chrome client is set even if the caller never sets one; it can be changed
        // later through setWebChromeClient.
        mWebView.setWebChromeClient(BiliWebChromeClient())
        setWebViewType(mWebView)

        // showInnerViewBackground and innerViewBackgroundColor are shared statics read only here,
        // so changing them affects only views created afterwards.
        if (showInnerViewBackground) {
            innerView?.setBackgroundColor(innerViewBackgroundColor)
        }
        PageLoadMonitor.reportInit(webViewTypeString)
        webViewInitEndTs = System.currentTimeMillis()
    }

    override fun addJavascriptInterface(obj: Any, interfaceName: String) {
        mWebView.addJavascriptInterface(obj, interfaceName)
    }

    /**
     * When globalBhEnabled is false, bhEnabled is forced to false whatever the XML says. Otherwise
     * the enableBH attribute wins, and if it is absent the AB flag decides, e.g. global true, no
     * attribute and an AB value of false gives false.
     */
    fun readStyleable(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.BiliWebView,
            defStyleAttr,
            0
        )
        val bhFlag = if (globalBhEnabled) {
            array.getBoolean(
                R.styleable.BiliWebView_enableBH,
                WebConfig.ab.invoke("webview_bh_enable", true)!!
            )
        } else {
            false
        }
        bhEnabled = bhFlag
        // The TypedArray is recycled only after the flag is read.
        array.recycle()
    }

    constructor(context: Context) : super(processWrapperContext(context)) {
        init(
            context,
            null,
            android.R.attr.webViewStyle
        )
    }

    /**
     * coreMode is not read; this builds the same view as the one-argument constructor.
     */
    constructor(context: Context, coreMode: Int) : super(processWrapperContext(context)) {
        init(
            context,
            null,
            android.R.attr.webViewStyle
        )
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        processWrapperContext(context),
        attributeSet
    ) {
        init(
            context,
            attributeSet,
            android.R.attr.webViewStyle
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        processWrapperContext(context),
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Scroll metrics come from the inner view, because the wrapper itself never scrolls its
     * content.
     */
    public override fun computeHorizontalScrollExtent(): Int {
        return mWebView.computeHorizontalScrollExtent()
    }

    public override fun computeHorizontalScrollOffset(): Int {
        return mWebView.computeHorizontalScrollOffset()
    }

    public override fun computeHorizontalScrollRange(): Int {
        return mWebView.computeHorizontalScrollRange()
    }

    public override fun computeVerticalScrollExtent(): Int {
        return mWebView.computeVerticalScrollExtent()
    }

    public override fun computeVerticalScrollOffset(): Int {
        return mWebView.computeVerticalScrollOffset()
    }

    public override fun computeVerticalScrollRange(): Int {
        return mWebView.computeVerticalScrollRange()
    }

    override fun evaluateJavascript(script: String, callback: ResultCallback<String>?) {
        mWebView.evaluateJavascript(script, callback)
    }

    override fun getBiliHitTestResult(): BiliHitTestResult? = mWebView.biliHitTestResult

    override fun getBiliWebSettings(): BiliWebSettings = mWebView.biliWebSettings

    override fun getContentHeight(): Int = mWebView.contentHeight

    override fun getFavicon(): Bitmap? = mWebView.favicon

    /**
     * These values are read from the interceptor's getters, and only a kept interceptor can
     * answer, so with BH disabled GSR is 0, the string values are null and offlineStatus is -1.
     */
    val GSR: Int
        get() = webViewInterceptor?.getVersion() ?: 0

    val GSRHash: String?
        get() = webViewInterceptor?.getUserAgent()

    override fun getInnerView(): View? = mWebView.innerView

    val offlineModName: String?
        get() = webViewInterceptor?.getAppName()

    val offlineModVersion: String?
        get() = webViewInterceptor?.getScheme()

    val offlineStatus: Int
        get() = webViewInterceptor?.getPriority() ?: -1

    override fun getOriginalUrl(): String? = mWebView.originalUrl

    override fun getProgress(): Int = mWebView.progress

    override fun getScale(): Float = mWebView.scale

    override fun getTitle(): String? = mWebView.title

    override fun getUrl(): String? = mWebView.url

    override fun getWebScrollX(): Int = mWebView.webScrollX

    override fun getWebScrollY(): Int = mWebView.webScrollY

    override fun getWebSettings(): Any? = mWebView.webSettings

    open val webView: BiliWebViewApi
        get() = mWebView

    val webViewTypeString: String
        get() = "native"

    override fun loadUrl(url: String) {
        // When the delegate disables URL loading, the empty string is loaded and also reported to
        // PageLoadMonitor in place of the requested URL.
        val finalUrl = if (WebConfig.delegate.isUrlLoadingEnabled()) url else ""
        mWebView.loadUrl(finalUrl)
        PageLoadMonitor.reportOpen(finalUrl, webViewTypeString)
    }

    override fun removeJavascriptInterface(name: String) {
        mWebView.removeJavascriptInterface(name)
    }

    /**
     * Scrolling is applied to contentView, so the inner view moves inside the wrapper.
     */
    override fun scrollBy(x: Int, y: Int) {
        contentView.scrollBy(x, y)
    }

    override fun scrollTo(x: Int, y: Int) {
        contentView.scrollTo(x, y)
    }

    override fun setBiliWebView(webView: BiliWebView) {
        mWebView.setBiliWebView(webView)
    }

    override fun setDebuggable(isDebuggable: Boolean) {
        mWebView.setDebuggable(isDebuggable)
    }

    override fun setDownloadListener(listener: DownloadListener2?) {
        mWebView.setDownloadListener(listener)
    }

    override fun setHorizontalScrollBarEnabled(horizontalScrollBarEnabled: Boolean) {
        mWebView.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled)
    }

    override fun setHorizontalTrackDrawable(drawable: Drawable?) {
        mWebView.setHorizontalTrackDrawable(drawable)
    }

    override fun setInitialScale(scaleInPercent: Int) {
        mWebView.setInitialScale(scaleInPercent)
    }

    /**
     * Listeners are attached to the inner view, which is the view that receives the touches,
     * rather than to the wrapper.
     */
    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        contentView.setOnLongClickListener(listener)
    }

    override fun setOnTouchListener(listener: OnTouchListener?) {
        contentView.setOnTouchListener(listener)
    }

    override fun setOverScrollMode(mode: Int) {
        // Only calls super, so it never touches mWebView, which is still unassigned if this runs
        // during the superclass constructor.
        try {
            super.setOverScrollMode(mode)
        } catch (e: Exception) {
            // 忽略因 WebView 缺失或加载失败引起的异常，其余异常继续抛出
            val trace = Log.getStackTraceString(e)
            // An exception is matched by its stack trace text against three WebView-missing or
            // load-failure messages; a match is only logged, and any other exception is rethrown.
            if (trace.contains("android.content.pm.PackageManager\$NameNotFoundException") ||
                trace.contains("java.lang.RuntimeException: Cannot load WebView") ||
                trace.contains("android.webkit.WebViewFactory\$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")
            ) {
                BLog.e(TAG, e)
            } else {
                throw e
            }
        }
    }

    override fun setVerticalScrollBarEnabled(verticalScrollBarEnabled: Boolean) {
        mWebView.setVerticalScrollBarEnabled(verticalScrollBarEnabled)
    }

    override fun setVerticalTrackDrawable(drawable: Drawable?) {
        mWebView.setVerticalTrackDrawable(drawable)
    }

    override fun setWebBehaviorObserver(webBehaviorObserver: BehaviorObserver?) {
        mWebView.setWebBehaviorObserver(webBehaviorObserver)
    }

    override fun setWebChromeClient(webChromeClient: BiliWebChromeClient?) {
        mWebView.setWebChromeClient(webChromeClient)
    }

    override fun setWebViewCallbackClient(webViewCallbackClient: WebViewInteractionListener) {
        mWebView.setWebViewCallbackClient(webViewCallbackClient)
    }

    override fun setWebViewClient(webViewClient: BiliWebViewClient?) {
        mWebView.setWebViewClient(webViewClient)
    }

    override fun setWebViewInterceptor(webViewInterceptor: WebViewInterceptor?) {
        // With BH disabled, a non-null interceptor is released at once and null is both stored and
        // passed to the inner view, so the BH getters fall back to their defaults.
        if (!bhEnabled && webViewInterceptor != null) {
            webViewInterceptor.release()
        }
        this.webViewInterceptor = if (bhEnabled) webViewInterceptor else null
        mWebView.setWebViewInterceptor(this.webViewInterceptor)
    }

    companion object {

        private const val TAG = "BiliWebView"

        @JvmField
        var showInnerViewBackground = false

        /**
         * Read once, when the companion is first initialized, from the "BiliWebView" preferences
         * with a default of true, so Foundation must already hold an instance by then and later
         * preference changes are not seen until the process restarts.
         */
        @JvmField
        var globalBhEnabled: Boolean = Foundation.requireInstance().application
            .openPrefsNamed("BiliWebView", true)
            .getBoolean("global_bh_flag", true) ?: true

        /**
         * An opaque ARGB colour; the Long literal is converted with toInt because the value is
         * above Int.MAX_VALUE.
         */
        @JvmField
        @ColorInt
        var innerViewBackgroundColor = 0xFF141414L.toInt()

        // 创建 WebView 前对 Context 的处理，目前原样返回
        private fun processWrapperContext(context: Context) = context

        /**
         * 对 [WebView.setWebContentsDebuggingEnabled] 的包装，忽略调用时抛出的异常
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        fun setWebContentsDebuggingEnabled(isDebuggable: Boolean) {
            // Any Throwable, including an error from a missing WebView provider, is caught and
            // only printed, so callers never see a failure.
            try {
                WebView.setWebContentsDebuggingEnabled(isDebuggable)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    class BiliHitTestResult(result: WebView.HitTestResult) {

        companion object
    }
}
