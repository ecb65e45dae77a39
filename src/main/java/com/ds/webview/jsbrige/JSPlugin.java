/*
 * Base class for native features that page JavaScript can call. After a manager creates an
 * instance by reflection, it calls privateInitialize, which stores the host interface and WebView
 * and then runs the onInitialize hook. execute handles each call, while the other hooks receive
 * lifecycle, activity-result and permission events that the manager forwards.
 */
package com.ds.webview.jsbrige;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * @FileName:Js扩展插件
 */
public abstract class JSPlugin {
    public WebView webView;
    public JSActivityInterface activityInterface;

    /**
     * 每一次反射实例化后进行初始化
     *
     * @param jsActivityInterface
     * @param webView
     */
    public final void privateInitialize(JSActivityInterface jsActivityInterface, WebView webView) {
        this.activityInterface = jsActivityInterface;
        // The fields are set before the hook runs, so onInitialize can already use them.
        this.webView = webView;
        this.onInitialize();
    }

    /**
     * 当JSPluginManager初始化JSPlugin实例的时候调用
     */
    public void onInitialize() {
    }

    /**
     * 执行Js命令
     *
     * @param action          调用的Js方法
     * @param params          调用参数Json
     * @param callbackContext 回调上下文
     * @return 如果<tt>true</tt>如果方法有效的，else<tt>false</tt>.
     * @throws Exception
     */
    public abstract boolean execute(String action, JSONObject params,
                                    JSCallbackContext callbackContext) throws Exception;

    public void onDestroy() {
    }

    public void onStop() {
    }


    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
    }
}
