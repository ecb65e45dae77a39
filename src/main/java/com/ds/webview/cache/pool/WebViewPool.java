package com.ds.webview.cache.pool;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViews kept by key (a page's url). get hands out the kept one and forgets it, or makes a new one;
 * every view is made on a MutableContextWrapper so its user can swap in its own context.
 */
public class WebViewPool<K, V extends WebView> {
    private final Context context;
    private final Map<K, V> pool = new HashMap<>();

    public WebViewPool(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized V get(K key) {
        V view = pool.remove(key);
        return view != null ? view : create();
    }

    /** Keeps a view for a later get with the same key (one per key). */
    public synchronized void put(K key, V view) {
        if (view != null) pool.put(key, view);
    }

    @SuppressWarnings("unchecked")
    protected V create() {
        WebView webView = new WebView(new MutableContextWrapper(context));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return (V) webView;
    }
}
