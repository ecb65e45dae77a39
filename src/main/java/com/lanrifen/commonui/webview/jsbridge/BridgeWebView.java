package com.lanrifen.commonui.webview.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way message bridge to its page.
 * <p>
 * Page to app: the page calls {@code window.nativeBridge.send(handlerName, data, callbackId)}; the
 * handler registered under that name runs on the main thread and its answer is delivered to
 * {@code window.nativeBridgeCallback(callbackId, answer)}.
 * App to page: callHandler runs {@code window.nativeBridgeHandlers[name](data)} in the page and
 * gives its return value (as text) to the callback.
 * Objects added with addJavascriptObject are plain JavaScript interfaces under their namespace.
 */
public class BridgeWebView extends WebView {
    private static final String BRIDGE_NAME = "nativeBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageMessages(), BRIDGE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** Calls the page's handler of that name with data; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String script = "(function(){var h=window.nativeBridgeHandlers&&window.nativeBridgeHandlers["
                + JSONObject.quote(handlerName) + "];return h?h(" + JSONObject.quote(data == null ? "" : data)
                + "):null;})()";
        evaluateJavascript(script, value -> {
            if (callBack != null) {
                callBack.onCallBack(unquote(value));
            }
        });
    }

    /** Makes the object's @JavascriptInterface methods callable from the page under namespace. */
    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(object, namespace == null ? "_nativeObject" : namespace);
    }

    /** Reads the page's localStorage entry of that key (null when absent). */
    public void queryLocalStorage(String key, ValueCallback<String> callback) {
        evaluateJavascript("window.localStorage.getItem(" + JSONObject.quote(key) + ")",
                value -> callback.onReceiveValue(unquote(value)));
    }

    private static String unquote(String value) {
        if (value == null || "null".equals(value)) {
            return null;
        }
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            try {
                return new org.json.JSONArray("[" + value + "]").getString(0);
            } catch (Exception e) {
                return value.substring(1, value.length() - 1);
            }
        }
        return value;
    }

    private class PageMessages {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data == null ? "" : data, answer -> {
                    if (callbackId != null) {
                        evaluateJavascript("window.nativeBridgeCallback&&window.nativeBridgeCallback("
                                + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ")", null);
                    }
                });
            });
        }
    }
}
