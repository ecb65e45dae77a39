/*
 * Parses a JSON command string from the web page into a plugin name, method, callback id and
 * params. It then looks up the plugin through the JSService and runs it, reporting outcomes
 * through a JSCallbackContext bound to the WebView and callback id. Missing names, unknown
 * plugins, rejected methods and plugin exceptions are each sent back as an error result on that
 * callback instead of being thrown. Plugin run time is measured and logged as a warning when it
 * exceeds a threshold.
 */
package com.ds.webview.jsbrige;

import android.os.Debug;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @FileName:Javascript命令执行器，执行转发
 */
public class JSCommandExecutor {
    public static final String TAG = "JSCommandExecutor";
    /**
     * Threshold in milliseconds, fixed once at class load: 60 when a debugger is attached,
     * otherwise 16.
     */
    public static final int SLOW_EXEC_WARNING_THRESHOLD = Debug.isDebuggerConnected() ? 60 : 16;
    public WebView webView;
    public JSService jsService;

    public JSCommandExecutor(WebView webView, JSService jsService) {
        this.jsService = jsService;
        this.webView = webView;
    }

    /**
     * 执行命令
     *
     * @param commandJsonString
     */
    public void executeCommands(String commandJsonString) {
        JSLog.d(TAG, "executeCommands = " + commandJsonString);
        try {
            // The keys plugin, method and callbackId are required, since getString throws
            // JSONException if any is missing. That exception is only printed below, so no
            // callback reaches the page. A missing or non-object params becomes an empty object,
            // so plugins never receive null.
            JSONObject commandJsonObj = new JSONObject(commandJsonString);
            String pluginName = commandJsonObj.getString("plugin");
            String methodName = commandJsonObj.getString("method");
            String callbackId = commandJsonObj.getString("callbackId");
            JSONObject paramsJsonObj = commandJsonObj.optJSONObject("params");
            paramsJsonObj = paramsJsonObj == null ? new JSONObject() : paramsJsonObj;
            executePending(pluginName, methodName, callbackId, paramsJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 定位并执行插件
     *
     * @param pluginName
     * @param methodName
     * @param callbackId
     * @param params
     */
    public final String executePending(String pluginName, String methodName, final String callbackId,
                                  JSONObject params) {
        try {
            JSPlugin store = null;
            JSCallbackContext cr = new JSCallbackContext(webView, callbackId);
            // The body runs exactly once; each failure case returns early after reporting to the
            // callback.
            do {
                if (pluginName == null || "".equalsIgnoreCase(pluginName)) {
                    cr.sendPluginResult(new JSPluginResult(
                            JSPluginResult.Status.INVALID_PLUGIN));
                    return "@PluginName null";
                }

                if (methodName == null || "".equalsIgnoreCase(methodName)) {
                    cr.sendPluginResult(new JSPluginResult(
                            JSPluginResult.Status.INVALID_METHOD));
                    return "@plugin method null";
                }

                // A null lookup result is reported to the page as an unknown plugin.
                store = jsService.getPluginInstance(pluginName);

                if (store == null) {
                    JSLog.d(TAG, "exec() call to unknown plugin: " + pluginName);
                    cr.error("pluginName unknown");
                    return "@pluginName unknown";

                }
                try {
                    long pluginStartExecuteTime = System.currentTimeMillis();
                    boolean wasValidAction = store.execute(methodName, params, cr);
                    long execDuration = (System.currentTimeMillis() - pluginStartExecuteTime);

                    // Only a log warning; the result is unaffected. For example, a 20 ms call
                    // warns without a debugger (20 > 16) but not with one (20 ≤ 60).
                    if (execDuration > SLOW_EXEC_WARNING_THRESHOLD) {
                        String warning = "THREAD WARNING: exec() call to " + pluginName + "." + methodName + " blocked the main thread for " + execDuration + "ms. Plugin should use ThreadPool().";
                        JSLog.w(TAG, warning);
                    }
                    // False from execute means the plugin did not accept methodName, so the page
                    // gets INVALID_METHOD.
                    if (!wasValidAction) {
                        cr.sendPluginResult(new JSPluginResult(
                                JSPluginResult.Status.INVALID_METHOD));
                    }

                } catch (JSONException e) {
                    cr.sendPluginResult(new JSPluginResult(
                            JSPluginResult.Status.JSON_EXCEPTION));
                } catch (Exception e) {
                    JSLog.e(TAG, "Uncaught exception from plugin", e);
                    cr.error(e.getMessage());
                }
            } while (false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
        return null;
    }

}
