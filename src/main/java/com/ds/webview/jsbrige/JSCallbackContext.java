/*
 * Sends the result of one native bridge call back into the page, and calls page JavaScript
 * functions, through the WebView's evaluateJavascript. Each success and error overload wraps its
 * payload in a JSPluginResult and stamps the current keepCallback flag on it. If a callbackId
 * exists, it then runs window[...](result), with the id path and the result text escaped as
 * JavaScript string literals. The callJSMethod overloads all funnel into callJSMethodAndCallback,
 * which calls window.jDsSdk.nativeCallBack with the method name and an optional argument.
 */
package com.ds.webview.jsbrige;

import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @FileName:向Jsbrid执行命令的上下文
 */
public class JSCallbackContext {
    public static final String TAG = "JSCallbackContext";
    /**
     * Dot-separated path to the page function that receives results; when it is null or empty,
     * results are dropped.
     */
    public String callbackId;
    /**
     * Copied onto every result by sendPluginResult, so it must be set before success or error is
     * called.
     */
    public boolean keepCallback;
    public WebView webView;

    public JSCallbackContext(WebView webView) {
        this.webView = webView;
    }

    public JSCallbackContext(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void sendPluginResult(JSPluginResult pluginResult) {
        pluginResult.setKeepCallback(keepCallback);
        webViewSendPluginResult(pluginResult, callbackId);
    }

    /**
     * 换成WebView进行Javascript调用
     *
     * @param pluginResult
     * @param callbackId
     */
    public final void webViewSendPluginResult(JSPluginResult pluginResult, String callbackId) {
        // Without an id there is no page function to call, so the result is dropped silently.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        // For callbackId "cb.12" and result text R this runs javascript:window["cb"]["12"]("R"),
        // with R escaped, so the page function receives the result as one string argument.
        evaluateJavascript("javascript:" + jsPropertyPath(callbackId) + "(" + jsStringLiteral(pluginResult.getJSONString()) + ")");
        JSLog.i(TAG, "webview finish excute command by callbackID" + callbackId);
    }

    /**
     * JSONObject.quote escapes quotes, backslashes and control characters; U+2028 and U+2029 are
     * also escaped because they end a line in older JavaScript string literals and would break the
     * script. null is treated as "".
     */
    private static String jsStringLiteral(String value) {
        return JSONObject.quote(value == null ? "" : value)
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * Splitting with limit -1 keeps empty parts, so "a..b" gives window["a"][""]["b"]; each part
     * is quoted, so it is read as a property name and not as script.
     */
    private static String jsPropertyPath(String path) {
        StringBuilder sb = new StringBuilder("window");
        for (String part : path.split("\\.", -1)) {
            sb.append('[').append(jsStringLiteral(part)).append(']');
        }
        return sb.toString();
    }

    /**
     * No result callback is passed; an empty script is only logged.
     */
    public final void evaluateJavascript(final String script) {
        if (TextUtils.isEmpty(script)) {
            JSLog.d(TAG, "evaluateJavascript 不能为空");
            return;
        }
        webView.evaluateJavascript(script, null);
    }


    public final void callJSMethodAndCallback(final String methodName, String param, final JsValueCallback jsValueCallback) {
        if (TextUtils.isEmpty(methodName)) {
            JSLog.d(TAG, "callJSMethod参数 不能为空");
            return;
        }
        String script = "";
        // The method name is quoted, but param is inserted as-is, so it must already be a valid
        // JavaScript expression such as JSON text. The leading window.jDsSdk check stops the call
        // when that object is absent.
        if (TextUtils.isEmpty(param)) {
            script = "window.jDsSdk && window.jDsSdk.nativeCallBack(" + jsStringLiteral(methodName) + ")";
        } else {
            script = "window.jDsSdk && window.jDsSdk.nativeCallBack(" + jsStringLiteral(methodName) + "," + param + ")";
        }
        JSLog.d(TAG, "callJSMethod 执行script  " + script);
        // The callback runs after the script finishes and receives the script's result value as
        // the WebView reports it.
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                JSLog.d(TAG, "callJSMethod " + methodName + " 返回:" + value);
                if (jsValueCallback != null) {
                    jsValueCallback.onValue(value);
                }
            }
        });
    }

    /**
     * 调用Js
     *
     * @param methodName
     */
    public void callJSMethod(String methodName) {
        callJSMethodAndCallback(methodName, null, null);
    }

    /**
     * 调用Js
     *
     * @param methodName
     */
    public void callJSMethod(String methodName, JsValueCallback jsValueCallback) {
        callJSMethodAndCallback(methodName, null, jsValueCallback);
    }

    /**
     * 调用Js
     *
     * @param methodName
     */
    public void callJSMethod(String methodName, String param, JsValueCallback jsValueCallback) {
        callJSMethodAndCallback(methodName, param, jsValueCallback);
    }

    /**
     * 调用Js
     *
     * @param methodName
     */
    public void callJSMethod(String methodName, String param) {
        callJSMethodAndCallback(methodName, param, null);
    }

    /**
     * 调用Js
     *
     * @param methodName
     */
    public void callJSMethod(String methodName, JSONObject param) {
        // The object is serialized to JSON text, which the page reads as an object literal
        // argument.
        callJSMethodAndCallback(methodName, param.toString(), null);
    }


    /**
     * 成功执行
     *
     * @param jo
     */
    public void success(JSONObject jo) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, jo));
    }

    /**
     * 成功执行
     *
     * @param message
     */
    public void success(String message) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * 成功执行
     * <p>
     * Send a JSON result with a single call back.
     *
     * @param jsonStr
     */
    public void successJsonStr(String jsonStr) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, jsonStr, 2));
    }


    /**
     * 成功执行
     *
     * @param message
     */
    public void success(JSONArray message) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * 成功执行
     *
     * @param message
     */
    public void success(byte[] message) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * 成功执行
     *
     * @param message
     */
    public void success(int message) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * 成功执行
     *
     * @param message
     */
    public void success(boolean message) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK, message));
    }

    /**
     * 成功执行
     */
    public void success() {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.OK));
    }

    /**
     * 错误
     */
    public void error(String message) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.ERROR, message));
    }


    /**
     * 错误
     */
    public void error(String code, String message) {
        sendPluginResult(new JSPluginResult(JSPluginResult.Status.ERROR, code, message));
    }

    /**
     * Read by sendPluginResult on each send.
     */
    public boolean isKeepCallback() {
        return keepCallback;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    /**
     * Receives the value returned by a script run through callJSMethodAndCallback.
     */
    public interface JsValueCallback {
        void onValue(String s);
    }
}
