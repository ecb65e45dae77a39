/*
 * Holds a server's version, base URL and path, and fetches the cloud version through RequestCenter
 * with a listener. On success the listener parses the response's clear JSON with Gson into
 * ServerVersionBean and passes the version string to the caller's callback. Request failures,
 * empty bodies and parse errors are only logged at info level, and the callback is not called in
 * those cases.
 */
package com.quariria.key.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.ServerVersionRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.ServerVersionBean;
import com.quariria.key.components.implementation.log.LogUtils;

/**
 * desc   : sdk支持的服务器版本
 */

public class QuaririaServerVersion {

    private String version;
    private String baseUrl;
    private String path;

    public String getVersion() {
        return version;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return path;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Callback that receives the cloud version string; it is told only about success.
     */
    public interface IServerVersion{
        void onSuccess(String str);
    }

    /**
     * 请求服务器版本
     * @param iServerVersion IServerVersion
     */
    public void requestServerVersion(final IServerVersion iServerVersion){

        // This method stores nothing itself; storing the result is left to the callback.
        RequestCenter.requestServerVersion(new ServerVersionRequest(), new DisposeDataListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse object) {
                LogUtils.d(QuaririaServerVersion.this, "onSuccess" + object.getClearJson());
                String versionJson = object.getClearJson();
                // An empty or null clear JSON ends the handling with only the log line above.
                if (!TextUtils.isEmpty(versionJson)) {
                    try {
                        ServerVersionBean bean = new Gson().fromJson(versionJson, ServerVersionBean.class);
                        if (iServerVersion!=null){
                            // Gson or getter errors fall into the catch below, so a malformed body
                            // never reaches the callback.
                            iServerVersion.onSuccess(bean.getCloudMiVersion());
                        }
                    } catch (Exception e) {
                        LogUtils.i(QuaririaServerVersion.this, "获取云端版本失败");
                    }
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.i(QuaririaServerVersion.this, "获取云端版本失败:" + e.toString());
            }
        });
    }

}
