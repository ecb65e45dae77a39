/*
 * Holds the state shared by one bridge: inject name, JS callback expression, the WebView and the
 * lifecycle flags. The flags are volatile, so a change made on one thread is seen by reads on
 * other threads.
 */
package com.bilibili.common.webview.js;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bilibili.app.comm.hybrid.BiliWebView;

public final class JsBridgeContext {

    /**
     * 标记协议栈是否已销毁
     */
    public volatile boolean destroyed = false;

    /**
     * 标记协议栈是否已释放
     */
    public volatile boolean released = false;

    @NonNull
    public final String injectName;

    @NonNull
    public final String callbackFunction;

    /**
     * Null after destroy(), so every caller must check it before use.
     */
    @Nullable
    public BiliWebView webView;

    public JsBridgeContext(@NonNull BiliWebView webView, @NonNull String injectName, @NonNull String callbackFunction) {
        this.webView = webView;
        this.injectName = injectName;
        this.callbackFunction = callbackFunction;
    }

    /**
     * @return 注入 WebView 的 JavascriptInterface 名称，例："biliInject"
     */
    @NonNull
    public String getInjectName() {
        return injectName;
    }

    /**
     * @return JS 回调函数，例："window.biliInject.biliCallbackReceived"
     */
    @NonNull
    public String getCallbackFunction() {
        return callbackFunction;
    }

    /**
     * @return 当前Context关联的WebView，销毁后返回空
     */
    @Nullable
    public BiliWebView getWebView() {
        return webView;
    }

    /**
     * @return 协议栈是否被释放
     */
    public boolean isReleased() {
        return released;
    }

    /**
     * @return 协议栈是否被销毁
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 标记为已销毁，并断开与WebView的关联
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void destroy() {
        // Setting the flag and dropping the view reference lets the WebView be collected even
        // while handlers still hold this context.
        destroyed = true;
        webView = null;
    }
}
