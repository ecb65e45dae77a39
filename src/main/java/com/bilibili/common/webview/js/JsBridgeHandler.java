// One namespace of native methods a page can call; answers go back through the bridge's JS
// callback function.
package com.bilibili.common.webview.js;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.app.comm.hybrid.BiliWebView;

public abstract class JsBridgeHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private JsBridgeContext context;
    private boolean released;

    public abstract void handleCall(@NonNull String method, @Nullable JSONObject params, @Nullable String callbackId);

    @NonNull
    public abstract String[] getSupportedMethods();

    @NonNull
    public abstract String getHandlerName();

    final void attach(JsBridgeContext context) {
        this.context = context;
    }

    public String[] getMethodNames() {
        return getSupportedMethods();
    }

    /** Runs a call from the page; methods the handler does not list are refused. */
    public void invoke(@NonNull String method, @Nullable JSONObject params, @Nullable String callbackId) throws JsBridgeException {
        for (String m : getSupportedMethods()) {
            if (m.equals(method)) {
                handleCall(method, params, callbackId);
                return;
            }
        }
        throw new JsBridgeException("Method not found.", JsBridgeException.ERROR_INVALID_METHOD);
    }

    public boolean isDestroyed() {
        return released || context == null || context.isDestroyed();
    }

    public void destroy() {
    }

    /** Called by the bridge when it is torn down. */
    public final void release() {
        if (!released) {
            released = true;
            destroy();
        }
    }

    /** Calls the page's callback function with the arguments, each as JSON. */
    protected void callbackToJs(Object... args) {
        final JsBridgeContext ctx = context;
        if (ctx == null || ctx.isDestroyed()) return;
        StringBuilder script = new StringBuilder(ctx.getCallbackFunction()).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) script.append(',');
            script.append(JSON.toJSONString(args[i]));
        }
        script.append(')');
        runOnUiThread(() -> {
            BiliWebView webView = ctx.getWebView();
            if (webView != null) webView.evaluateJavascript(script.toString(), null);
        });
    }

    protected void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
