/*
 * Process-wide holder of a pool of platform WebViews keyed by URL. init must run before
 * getWebView, which uses mPool directly. getWebView points the pooled view's context wrapper at
 * the caller's context, and the two removeWebView methods detach a view and clear its clients.
 */
package com.ds.webview.cache;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ds.webview.cache.pool.WebViewPool;

public class WebViewTools {

    public WebViewPool<String, WebView> mPool;

    /**
     * 获取单例
     *
     * @return WebViewTools
     */
    public static WebViewTools getInstance() {
        return WebViewTools.SingletonHolder.INSTANCE;
    }

    private WebViewTools() {
    }

    public static final class SingletonHolder {
        /**
         * Built on the first getInstance call; the JVM initializes this holder class once, even
         * when several threads call getInstance.
         */
        public static final WebViewTools INSTANCE = new WebViewTools();
    }

    public void init(Context context) {
        mPool = new WebViewPool<>(context);
        Log.d("WebViewTools"," mPool = "+(mPool != null));
    }

    public WebView getWebView(Context context, String url) {
        Log.d("WebViewTools"," url = "+url+" mPool = "+(mPool != null));
            WebView webView = mPool.get(url);
            // The view's context must be a MutableContextWrapper, or this cast throws
            // ClassCastException.
            MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();//webView加载的上下文
            contextWrapper.setBaseContext(context);//修改Context
            return webView;
    }

    /**
     * 移除WebView并清空回调
     */
    public void removeWebView(WebView webView) {
        // This overload stops loading before detaching, tolerates a missing parent and also
        // removes child views.
        webView.stopLoading();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }

        webView.removeAllViews();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
    }

    /**
     * 从parent中移除WebView并清空回调
     */
    public void removeWebView(ViewGroup parent, WebView webView) {
        // This overload detaches first, needs a non-null parent and leaves child views in place.
        parent.removeView(webView);
        webView.stopLoading();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
    }
}
