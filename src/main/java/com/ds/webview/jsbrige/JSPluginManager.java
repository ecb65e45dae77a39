/*
 * Maps plugin names to plugin classes in a static registry shared across the process, and each
 * manager keeps one lazily created instance per name. registerPlugin must run before a lookup can
 * find a name. getPluginInstance creates an instance by reflection on the first request,
 * initializes it with this manager's host interface and WebView, and caches it. onDestroy, onStop,
 * onActivityResult and onRequestPermissionsResult forward each event to every cached instance.
 */
package com.ds.webview.jsbrige;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @FileName: 维护插件
 */
public class JSPluginManager {
    public static final String TAG = "JSPluginManager";
    /**
     * Static, so registrations outlive any single manager and apply to all of them.
     */
    public static Map<String, PluginInfo> pluginMapClass = new HashMap<>();
    /**
     * Holds only instances that were initialized; each manager has its own set.
     */
    public Map<String, JSPlugin> pluginMap = new HashMap<>();
    public JSActivityInterface activityInterface;
    public WebView webView;

    public JSPluginManager(JSActivityInterface activityInterface, WebView webView) {
        this.activityInterface = activityInterface;
        this.webView = webView;
    }


    /**
     * 返回可执行的Js方法的实例
     *
     * @param service
     * @return 返回可执行的Js方法的实例
     */
    public JSPlugin getPluginInstance(String service) {
        // An unregistered name returns null without trying reflection.
        PluginInfo pluginInfo = pluginMapClass.get(service);
        if (pluginInfo != null) {
            JSPlugin ret = pluginMap.get(service);
            if (ret != null) {
                return ret;
            }
            ret = instantiatePlugin(service, pluginInfo.clazz);
            // If webView or activityInterface is null, the new instance is returned uninitialized
            // and not cached, so each later call builds another one.
            if (ret != null && webView != null && activityInterface != null) {
                ret.privateInitialize(activityInterface, webView);
                pluginMap.put(service, ret);
            }
            return ret;
        }
        return null;
    }

    /**
     * 根据Class进行反射实例化对象
     *
     * @param service 插件名
     * @param clazz   插件的Class
     * @return 返回可执行的JSPlugin实例
     */
    public final JSPlugin instantiatePlugin(String service, Class<? extends JSPlugin> clazz) {
        JSPlugin ret = null;
        try {
            Class<?> c = clazz;
            // newInstance needs an accessible no-argument constructor on a concrete class;
            // otherwise the exception is logged and null is returned.
            if (c != null && JSPlugin.class.isAssignableFrom(c)) {
                ret = (JSPlugin) c.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSLog.e(TAG, "Error adding plugin " + service + ".");
        }
        return ret;
    }

    /**
     * 注册Js方法
     *
     * @param pluginName       映射Js调用关系
     * @param clazz            插件方法的Class
     * @param isHandlePluginResult 是否自己执行SendPluginResult
     */
    public static void registerPlugin(String pluginName, Class<? extends JSPlugin> clazz, boolean isHandlePluginResult) {
        // The first registration wins: registering "share" twice keeps the first class and only
        // logs a warning.
        if (pluginMapClass.containsKey(pluginName)) {
            JSLog.w(TAG, "重复注册" + pluginName);
            return;
        }
        pluginMapClass.put(pluginName, (new PluginInfo(clazz, isHandlePluginResult)));
    }

    /**
     * Hooks run in HashMap iteration order, not creation order, and instances stay in the map
     * afterwards.
     */
    public void onDestroy() {
        if (pluginMap != null) {
            Iterator<Map.Entry<String, JSPlugin>> entrySetIterator = pluginMap.entrySet().iterator();
            while (entrySetIterator.hasNext()) {
                entrySetIterator.next().getValue().onDestroy();
            }
        }
    }

    public void onStop() {
        if (pluginMap != null) {
            Iterator<Map.Entry<String, JSPlugin>> entrySetIterator = pluginMap.entrySet().iterator();
            while (entrySetIterator.hasNext()) {
                entrySetIterator.next().getValue().onStop();
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (pluginMap != null) {
            Iterator<Map.Entry<String, JSPlugin>> entrySetIterator = pluginMap.entrySet().iterator();
            while (entrySetIterator.hasNext()) {
                entrySetIterator.next().getValue().onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (pluginMap != null) {
            Iterator<Map.Entry<String, JSPlugin>> entrySetIterator = pluginMap.entrySet().iterator();
            while (entrySetIterator.hasNext()) {
                entrySetIterator.next().getValue().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public static class PluginInfo {
        /**
         * Stays false when the one-argument constructor is used.
         */
        public boolean isHandleResult = false;
        public Class<? extends JSPlugin> clazz;

        public PluginInfo(Class<? extends JSPlugin> clazz) {
            this.clazz = clazz;
        }

        public PluginInfo(Class<? extends JSPlugin> clazz, boolean isHandleResult) {
            this.clazz = clazz;
            this.isHandleResult = isHandleResult;
        }
    }
}
