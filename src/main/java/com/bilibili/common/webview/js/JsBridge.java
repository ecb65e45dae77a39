/*
 * Binds a BiliWebView to native handlers: the constructor builds one shared JsBridgeContext, a
 * dispatcher over it and a receiver over both, then exposes the receiver to page scripts under the
 * inject name. Callers register namespaces through this class, and destroy tears down all three
 * parts.
 */
package com.bilibili.common.webview.js;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.bilibili.app.comm.hybrid.BiliWebView;

public final class JsBridge {

    public JsBridgeContext bridgeContext;
    public JsBridgeDispatcher dispatcher;
    public JsBridgeInterface receiver;

    @SuppressLint("AddJavascriptInterface")
    public JsBridge(@NonNull BiliWebView webView, @NonNull String injectName, @NonNull String callbackFunction) {
        bridgeContext = new JsBridgeContext(webView, injectName, callbackFunction);
        dispatcher = new JsBridgeDispatcher(bridgeContext);
        receiver = new JsBridgeInterface(bridgeContext, dispatcher);
        webView.removeJavascriptInterface(injectName);
        webView.addJavascriptInterface(receiver, injectName);
    }

    public JsBridge(@NonNull BiliWebView webView) {
        // With these defaults, scripts reach the receiver as window.biliInject, and the callback
        // expression names a function on that same object.
        this(webView, "biliInject", "window.biliInject.biliCallbackReceived");
    }

    @UiThread
    public void destroy() {
        // The context is marked destroyed and loses its view first, so code still holding it sees
        // isDestroyed() true and a null view while the dispatcher releases handlers.
        bridgeContext.destroy();
        dispatcher.destroy();
        receiver.release();
    }

    public void registerFactory(@NonNull String namespace, @NonNull JsBridgeHandlerFactory factory) {
        dispatcher.registerFactory(namespace, factory);
    }

    public void registerAndImport(@NonNull String namespace, @NonNull JsBridgeHandlerFactory factory) {
        // Order matters: importHandler looks up the factory, so it must already be registered; if
        // one existed for this namespace, the older factory is imported.
        dispatcher.registerFactory(namespace, factory);
        dispatcher.importHandler(namespace);
    }
}
