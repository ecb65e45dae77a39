package com.bilibili.app.comm.hybrid

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import androidx.annotation.RequiresApi
import com.bilibili.app.comm.bh.callback.QuotaUpdater
import com.bilibili.app.comm.bh.callback.ResultCallback
import com.bilibili.app.comm.bh.callback.ScriptCallback
import com.bilibili.app.comm.bh.callback.WebViewMarker
import com.bilibili.app.comm.bh.callback.WebViewTag
import com.bilibili.app.comm.bh.callback.WebViewTagObserver

open class BiliWebChromeClient {

    /**
     * @see android.webkit.WebChromeClient.FileChooserParams
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    abstract class BiliFileChooserParams : WebChromeClient.FileChooserParams()

    open val defaultVideoPoster: Bitmap?
        get() = null

    open val videoLoadingProgressView: View?
        get() = null

    open fun onPermissionRequestResult(callback: ResultCallback<Array<String>>?) {

    }

    /**
     * Callback when the application's app cache reaches the maximum appcache size
     *
     * @param spaceNeeded 离超额还差多少空间
     * @param quotaUsed 当前存储容量
     * @param quotaUpdater 用于修改当前最大容量的回调类
     */
    open fun onAppCacheSizeReached(
        spaceNeeded: Long,
        quotaUsed: Long,
        quotaUpdater: QuotaUpdater?
    ) {
        quotaUpdater?.updateQuota(quotaUsed)
    }

    /**
     * Callback for when the quota for a web SQL database is exceeded.
     * 默认以 estimatedSize 更新配额。
     */
    open fun onExceededDatabaseQuota(
            url: String?,
            databaseIdentifier: String?,
            currentQuota: Long,
            estimatedSize: Long,
            totalUsedQuota: Long,
            quotaUpdater: QuotaUpdater?
    ) {
        quotaUpdater?.updateQuota(estimatedSize)
    }

    /**
     * javascript window.alert
     *
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @return 为 `false` 时，会走系统逻辑，由系统触发 Alert；为 `true` 时，由调用方触发 Alert 逻辑，系统不处理
     * @see android.webkit.WebChromeClient.onJsAlert
     */
    open fun onJsAlert(view: BiliWebView?, url: String?, message: String?, result: WebViewTag?): Boolean {
        return false
    }

    /**
     * javascript beforeunload
     *
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @return 为 `false` 时，会走系统逻辑，由系统触发；为 `true` 时，由调用方触发逻辑，系统不处理
     */
    open fun onJsBeforeUnload(
        view: BiliWebView?,
        url: String?,
        message: String?,
        result: WebViewTag?
    ): Boolean {
        return false
    }

    /**
     * javascript window.confirm
     *
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @return 为 `false` 时，会走系统逻辑，由系统触发 Confirm；为 `true` 时，由调用方触发 Confirm 逻辑，系统不处理
     * @see android.webkit.WebChromeClient.onJsConfirm
     */
    open fun onJsConfirm(view: BiliWebView?, url: String?, message: String?, result: WebViewTag?): Boolean {
        return false
    }

    /**
     * javascript window.prompt
     *
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @return 为 `false` 时，会走系统逻辑，由系统触发 Prompt；为 `true` 时，由调用方触发 Prompt 逻辑，系统不处理
     * @see android.webkit.WebChromeClient.onJsPrompt
     */
    open fun onJsPrompt(view: BiliWebView?, url: String?, message: String?, defaultValue: String?, result: WebViewTagObserver?): Boolean {
        return false
    }

    /**
     * 默认拒绝该域的 Location 权限，且不记住
     *
     * @param origin 请求 Location 权限的域
     * @param callback Location 权限回调
     */
    open fun onGeolocationPermissionsShowPrompt(origin: String?, callback: ScriptCallback) {
        callback.invoke(origin, false, false)
    }

    open fun onGeolocationPermissionsHidePrompt() {

    }

    /**
     * 获取当前页面 favicon 后的事件回调
     *
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @param icon 页面的 favicon
     */
    open fun onReceivedIcon(view: BiliWebView?, icon: Bitmap?) { }

    /**
     * 页面加载进度变化的回调
     *
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @param newProgress 新的加载进度
     * @see android.webkit.WebChromeClient.onProgressChanged
     */
    open fun onProgressChanged(view: BiliWebView?, newProgress: Int) {}

    /**
     * 页面标题的更新回调
     *
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @param title 当前页面标题
     */
    open fun onReceivedTitle(view: BiliWebView?, title: String?) { }

    /**
     * 页面 touchIcon 地址的回调
     *
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @param url 当前页面 touchIcon 地址
     * @param precomposed 是否为 precomposed 类型
     */
    open fun onReceivedTouchIconUrl(view: BiliWebView?, url: String?, precomposed: Boolean) {}

    open fun onCreateWindow(
        view: BiliWebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        return false
    }

    open fun onOpenFileChooser(marker: WebViewMarker?): Boolean {
        return false
    }

    /**
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @param filePathCallback ...
     * @param fileChooserParams ...
     * @return 为 `false` 时，会走系统逻辑，由系统触发 FileChooser；为 `true` 时，由调用方触发逻辑，系统不处理
     */
    open fun onShowFileChooser(
        view: BiliWebView?,
        filePathCallback: ResultCallback<Array<Uri>>?, fileChooserParams: BiliFileChooserParams?
    ): Boolean {
        return false
    }

    /**
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     */
    open fun onCloseWindow(view: BiliWebView?) { }

    /**
     * @param view WebView 比 Api 传入了一层，返回给接口调用端正确的对象
     * @see android.webkit.WebChromeClient.onRequestFocus
     */
    open fun onRequestFocus(view: BiliWebView?) { }

    /**
     * 用于 WebView 处理全屏选项
     *
     * @param view 作全屏显示的 View
     * @param callback 退出全屏状态的回调
     */
    open fun onShowCustomView(view: View?, callback: CustomViewCallback?) {

    }

    open fun onShowCustomViewWithOrientation(view: View?, orientation: Int, callback: CustomViewCallback?) {

    }

    /**
     * 用于 WebView 处理退出全屏选项
     */
    open fun onHideCustomView() {

    }

    open val isEnabled: Boolean get() = true

    interface CustomViewCallback
}
