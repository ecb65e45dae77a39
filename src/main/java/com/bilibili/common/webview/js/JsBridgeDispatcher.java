/*
 * Routes script calls to native handlers in two stages: registerFactory stores a factory per
 * namespace, importHandler creates a handler from it, attaches the shared context and stores it,
 * and invoke finds the handler by namespace. Both maps are concurrent, so registration and calls
 * may come from different threads. After destroy both maps are empty, so every later invoke throws
 * the not-found error.
 */
package com.bilibili.common.webview.js;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.android.log.BLog;

public final class JsBridgeDispatcher {
    public final JsBridgeContext context;

    //namespace
    public final Map<String, JsBridgeHandler> handlers;

    //namespace
    public final Map<String, JsBridgeHandlerFactory> factories;

    public JsBridgeDispatcher(JsBridgeContext context) {
        this.context = context;
        this.handlers = new ConcurrentHashMap<>();
        this.factories = new ConcurrentHashMap<>();
    }

    /**
     * Builds "namespace.method" names; for example a handler under "ui" with methods close and
     * share gives "ui.close" and "ui.share". Order follows map iteration and is not fixed.
     */
    public List<String> listMethods() {
        List<String> methods = new ArrayList<>();
        for (Map.Entry<String, JsBridgeHandler> item : handlers.entrySet()) {
            String namespace = item.getKey();
            String[] methodNames = item.getValue().getMethodNames();
            for (String it : methodNames) {
                methods.add(namespace + "." + it);
            }
        }
        return methods;
    }

    /**
     * A missing factory, an existing handler or a null handler from the factory each only logs, so
     * importing twice keeps the first handler.
     */
    public void importHandler(@NonNull String namespace) {
        JsBridgeHandlerFactory factory = factories.get(namespace);
        if (factory != null) {
            if (!handlers.containsKey(namespace)) {
                JsBridgeHandler handler;
                if ((handler = factory.createHandler()) != null) {
                    // Attaching before the put means no invoke can find the handler before it has
                    // the context.
                    handler.attach(context);
                    handlers.put(namespace, handler);
                } else {
                    BLog.w("JsBridgeInvocation", "Factory create empty js bridge,name: " + namespace);
                }
            } else {
                BLog.w("JsBridgeInvocation", "Duplicated register JsBridgeHandler, namespace: " + namespace);
            }
        } else {
            BLog.e("JsBridgeInvocation", "Please register first before importing, namespace: " + namespace);
        }
    }

    public void registerFactory(@NonNull String namespace, @NonNull JsBridgeHandlerFactory factory) {
        // The first factory wins; a later one for the same namespace is dropped with a warning.
        if (!factories.containsKey(namespace)) {
            factories.put(namespace, factory);
        } else {
            BLog.w("JsBridgeInvocation", "Duplicated register JsBridgeHandler, namespace: " + namespace);
        }
    }

    /**
     * An unknown namespace throws with code 500; a destroyed handler only logs, and the call is
     * dropped without an exception.
     */
    public void invoke(@NonNull String namespace, @NonNull String function, @Nullable JSONObject params, @Nullable String callback) throws JsBridgeException {
        JsBridgeHandler handler = handlers.get(namespace);
        if (handler == null) {
            BLog.e("JsBridgeInvocation", "invalid invoke native method namespace: " + namespace + "." + function);
            throw new JsBridgeException("Method not found.", JsBridgeException.ERROR_INVALID_INJECT);
        }

        if (!handler.isDestroyed()) {
            handler.invoke(function, params, callback);
        } else {
            BLog.e("JsBridgeInvocation", "handler has is destroyed: " + namespace + "." + function);
        }
    }

    public void destroy() {
        for (JsBridgeHandler handler : handlers.values()) {
            handler.release();
        }
        factories.clear();
        handlers.clear();
    }
}
