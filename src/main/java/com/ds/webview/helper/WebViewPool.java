/*
 * Keeps a process-wide stack of up to two pre-built WebViews, so a screen can take a ready
 * instance instead of building one. init must run first, because createWebView returns null
 * without a Context and then nothing is cached. preload either fills one slot right away or defers
 * that work until the current thread's message queue is idle. Each WebView is built on a
 * MutableContextWrapper, so getWebView can rebind a cached instance to the caller's Context before
 * handing it out.
 */
package com.ds.webview.helper;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Stack;

public class WebViewPool {

    /**
     * createCacheWebView adds a WebView only while the stack holds fewer than this many.
     */
    public static final int CACHED_WEBVIEW_MAX_NUM = 2;
    /**
     * Static, so every caller shares the same cached instances.
     */
    public static final Stack<WebView> mCachedWebViewStack = new Stack<WebView>();

    public Context context;


    private WebViewPool() {

    }

    /**
     * The JVM initializes Holder only on the first getInstance call, so the single instance is
     * created lazily and exactly once.
     */
    public static class Holder {
        public static final WebViewPool INSTANCE = new WebViewPool();
    }

    public static WebViewPool getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 保存用于创建WebView的Context
     *
     * @param context {@link Context}
     */
    public void init(Context context) {
        this.context = context;
        Log.d("WebViewPool", "WebViewPool context = " + (this.context != null));
    }

    /**
     * true builds at once on the calling thread; false needs a Looper on the calling thread,
     * because Looper.myQueue is used to register the idle handler. Each call adds at most one
     * WebView.
     */
    public void preload(boolean isThread) {
        if (isThread) {
            createCacheWebView();
        } else {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    Log.d("WebViewPool", "WebViewPool = " + mCachedWebViewStack.size());
                    createCacheWebView();
                    // Returning false removes the handler after its first run, so one preload
                    // yields one idle-time build.
                    return false;
                }
            });
        }
    }

    public final void createCacheWebView() {
        Stack<WebView> mCachedWebViewStack = WebViewPool.mCachedWebViewStack;
        Log.d("WebViewPool", "createCacheWebView = " + mCachedWebViewStack.size());
        //If the cache queue size is less than the maximum value，add webView to the queue
        if (mCachedWebViewStack.size() < CACHED_WEBVIEW_MAX_NUM) {
            WebView webView = createWebView();
            if (webView != null) {
                mCachedWebViewStack.push(webView);
            }
        }
    }


    public final WebView createWebView() {
        Context context = this.context;
        if (context == null) {
            return null;
        }
        // The mutable wrapper lets getWebView swap the base Context later without rebuilding the
        // WebView.
        WebView webView = new WebView(new MutableContextWrapper(context));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAllowFileAccess(true);
        return webView;
    }

    /**
     * Pops the most recently cached WebView; popping does not refill the stack, so preload has to
     * be called again to keep instances ready.
     */
    public WebView getWebView(Context context) {
        if (mCachedWebViewStack != null && !mCachedWebViewStack.isEmpty()) {
            WebView webView = mCachedWebViewStack.pop();
            // The cast relies on createWebView always wrapping its Context in a
            // MutableContextWrapper.
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            wrapper.setBaseContext(context);
            return webView;
        } else {
            WebView webView = createWebView();
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            return webView;
        }
    }
}
