/*
 * Static helpers for the SDK WebView: one-time setup of its settings, clearing of cached web data,
 * a connectivity check, scroll-bar hiding, preloading a URL and teardown. initWebViewSetting reads
 * connectivity once at call time to choose the cache mode, enables JavaScript, DOM storage and
 * geolocation, and turns off file access and password saving. Remote content debugging follows the
 * app's debuggable flag.
 */
package com.ds.webview.container.dweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class DWebViewSetting {

    /**
     * 清空 webview相关的缓存数据
     */
    @SuppressLint("NewApi")
    public static void clearWebViewCacheData(Context context) {
        try {
            // Removes these databases from the app's database directory; a missing one is simply
            // not deleted.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            // A throwaway WebView is made only to reach the cache, history and form-data clearing
            // calls, and is destroyed right after; clearCache(true) also removes disk files.
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        } catch (Exception e) {
            // Any failure while clearing is printed and swallowed, so callers get no signal.
            e.printStackTrace();
        }
    }

    public static void initWebViewSetting(Activity activity, WebView webview) {
        WebSettings settings = webview.getSettings();
        settings.setDomStorageEnabled(true);

        // 100 keeps page text at its own size regardless of the system font scale.
        settings.setTextZoom(100);

        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);


        // Non-zero only for debuggable builds; this static switch applies to every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(
                (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


        settings.setAllowFileAccess(false);

        settings.setAllowFileAccessFromFileURLs(false);

        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setSavePassword(false);


        // Long.MAX_VALUE sets no practical upper size for the application cache.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        // Chosen once here; later connectivity changes do not update the mode, and offline mode
        // serves cached pages even when stale.
        if (isNetworkConnected(activity)) {

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);

        // For a cache dir of /data/.../cache this gives /data/.../cache/webview, shared by the app
        // cache and the geolocation database.
        String path = activity.getApplicationContext().getCacheDir() + "/webview";
        settings.setAppCachePath(path);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(path);

        settings.setUseWideViewPort(true);
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise reports
     * whether that network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static void showScrollBar(WebView webView){
        // Turns both scroll bars off, so the overlay style below only matters if they are
        // re-enabled.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    public static void preLoad(final Context context, String url) {
        // Loads the URL in a WebView that is never attached to a layout and is not returned to the
        // caller.
        WebView mWebView = new WebView(context);
        mWebView.setWebViewClient(new DWebViewClient(null));
        mWebView.loadUrl(url);
    }
    public static void destroy(Activity activity,WebView webView){
        if(webView !=null){
            // Stops loading and detaches both clients before destroy, so no further callbacks
            // reach them; a null webView does nothing, but activity must be non-null.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            activity.unregisterForContextMenu(webView);
            webView.destroy();
        }
    }
}
