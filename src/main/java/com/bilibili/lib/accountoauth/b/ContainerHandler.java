/*
 * Serves two bridge calls under the handler name BiliJsBridgeCallHandlerGlobal. getContainerInfo
 * reports the platform, the package name from OAuthSession and that package's signature from the
 * host, and closeBrowser asks the host to close. handleCall routes by method name and ignores any
 * other. The nested factory creates one handler per request, all bound to its host.
 */
package com.bilibili.lib.accountoauth.b;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.common.webview.js.JsBridgeHandlerFactory;
import com.bilibili.lib.accountoauth.OAuthSession;

public final class ContainerHandler extends AbstractAuthHandler<ContainerHandler.ContainerHost> {
    private static final String SCHEME_GLOBAL = "BiliJsBridgeCallHandlerGlobal";
    private static final String METHOD_CLOSE_BROWSER = "closeBrowser";
    // 获取app信息
    private static final String METHOD_GET_CONTAINER_INFO = "getContainerInfo";

    public ContainerHandler(@Nullable ContainerHost host) {
        super(host);
    }

    public final void closeBrowser(@Nullable JSONObject params, final @Nullable String callbackId) {
        // The callback carries only the id, with no payload, and is sent before the close is
        // scheduled.
        if (!TextUtils.isEmpty(callbackId)) {
            callbackToJs(new Object[]{callbackId});
        }
        runOnUiThread(() -> {
            // The host is read inside the posted task because destroy may have nulled it before
            // the task runs.
            ContainerHost host = getHost();
            if (host != null) {
                host.close();
            }
        });
    }

    @Override
    public void handleCall(@NonNull String scheme, @Nullable JSONObject params, @Nullable String callbackId) {
        switch (scheme) {
            case METHOD_GET_CONTAINER_INFO:
                getContainerInfo(params, callbackId);
                break;
            case METHOD_CLOSE_BROWSER:
                closeBrowser(params, callbackId);
                break;
        }
    }

    public final void getContainerInfo(@Nullable JSONObject params, @Nullable String callbackId) {
        Log.i("oauth","jsb getContainerInfo, callbackId = " + callbackId);
        ContainerHost host = getHost();
        // No reply is sent without a callback id or after the host is released. A reply looks like
        // {"platform": "android", "package": name, "signature": sig}.
        if (!TextUtils.isEmpty(callbackId) && host != null) {
            JSONObject returnJson = new JSONObject();
            returnJson.put("platform", "android");
            String packageName = OAuthSession.INSTANCE.getPackageName();
            returnJson.put("package", packageName);
            String signature = host.getSignature(packageName);
            returnJson.put("signature", signature);
            callbackToJs(callbackId, returnJson);
        }

    }

    @NonNull
    @Override
    public String[] getSupportedMethods() {
        // Both names listed here match the cases that handleCall routes.
        return new String[]{METHOD_CLOSE_BROWSER, METHOD_GET_CONTAINER_INFO};
    }

    @NonNull
    @Override
    public final String getHandlerName() {
        return SCHEME_GLOBAL;
    }


    public static final class ContainerHandlerFactory implements JsBridgeHandlerFactory {
        public @Nullable
        ContainerHost host;

        public ContainerHandlerFactory(@Nullable ContainerHost host) {
            this.host = host;
        }

        @Nullable
        @Override
        public ContainerHandler createHandler() {
            return new ContainerHandler(host);
        }
    }

    public interface ContainerHost extends HostLifecycle {
        /**
         * 获取container签名
         */
        String getSignature(String packageName);

        void close();
    }

}
