// The JS bridge's object the page
// sees under the inject name. The page posts {"method": "namespace.function", "data": {...},
// "callbackId": "..."} and the call is dispatched on the main thread.
package com.bilibili.common.webview.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import tv.danmaku.android.log.BLog;

public final class JsBridgeInterface {
    private final Handler main = new Handler(Looper.getMainLooper());
    private JsBridgeContext context;
    private JsBridgeDispatcher dispatcher;

    public JsBridgeInterface(JsBridgeContext context, JsBridgeDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        final JsBridgeDispatcher d = dispatcher;
        final JsBridgeContext c = context;
        if (d == null || c == null || c.isDestroyed()) return;
        JSONObject json;
        try {
            json = JSON.parseObject(message);
        } catch (RuntimeException e) {
            BLog.e("JsBridgeInvocation", "bad message: " + message);
            return;
        }
        if (json == null) return;
        String method = json.getString("method");
        int dot = method == null ? -1 : method.lastIndexOf('.');
        if (dot <= 0) {
            BLog.e("JsBridgeInvocation", "bad method: " + method);
            return;
        }
        String namespace = method.substring(0, dot);
        String function = method.substring(dot + 1);
        JSONObject data = json.getJSONObject("data");
        String callbackId = json.getString("callbackId");
        main.post(() -> {
            try {
                d.invoke(namespace, function, data, callbackId);
            } catch (JsBridgeException e) {
                BLog.e("JsBridgeInvocation", e);
            }
        });
    }

    public void release() {
        context = null;
        dispatcher = null;
    }
}
