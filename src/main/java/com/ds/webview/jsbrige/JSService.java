package com.ds.webview.jsbrige;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;

/**
 * One page's bridge: runs the commands the page posts through its plugins, and calls the page's
 * jDsSdk.nativeCallBack for native events.
 */
public class JSService {
    public final JSPluginManager pluginManager;
    public final JSCommandExecutor commandExecutor;
    public final WebView webView;

    public JSService(JSActivityInterface activityInterface, WebView webView) {
        this.webView = webView;
        this.pluginManager = new JSPluginManager(activityInterface, webView);
        this.commandExecutor = new JSCommandExecutor(webView, this);
    }

    public JSPlugin getPluginInstance(String pluginName) {
        return pluginManager.getPluginInstance(pluginName);
    }

    /** A command as JSON: {"plugin":..,"method":..,"callbackId":..,"params":{..}}. */
    public void executeCommands(String commandJson) {
        commandExecutor.executeCommands(commandJson);
    }

    public void callJSMethod(String methodName) {
        new JSCallbackContext(webView).callJSMethod(methodName);
    }

    public void callJSMethod(String methodName, JSCallbackContext.JsValueCallback callback) {
        new JSCallbackContext(webView).callJSMethod(methodName, callback);
    }

    public void callJSMethod(String methodName, String param) {
        new JSCallbackContext(webView).callJSMethod(methodName, param);
    }

    /** Tells the page that a native event happened (e.g. jDsOnBack). */
    public void readyWithEventName(String eventName) {
        callJSMethod(eventName);
    }

    public void onStop() {
        pluginManager.onStop();
    }

    public void onDestroy() {
        pluginManager.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        pluginManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        pluginManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
