/*
 * Handles the web page's authorizeCode bridge call under the handler name
 * BiliJsBridgeCallHandlerAuth. The code from the call's params is stored in the OAuthSession
 * singleton and its callback is notified. The hosting OauthWebActivity is then marked RESULT_OK,
 * and the page gets "OK" back. The nested factory builds a new handler per request, each bound to
 * the same host.
 */
package com.bilibili.lib.accountoauth.b;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.common.webview.js.JsBridgeHandler;
import com.bilibili.common.webview.js.JsBridgeHandlerFactory;
import com.bilibili.lib.accountoauth.OAuthSession;
import com.bilibili.lib.accountoauth.OauthWebActivity;

public final class AuthCodeHandler extends AbstractAuthHandler<AuthCodeHandler.AuthHost> {
    private static final String SCHEME_AUTH = "BiliJsBridgeCallHandlerAuth";
    // 授权成功, 需要拿到code
    private static final String METHOD_AUTH_CODE = "authorizeCode";

    public AuthCodeHandler(@Nullable AuthHost host) {
        super(host);
    }

    public final void handleAuthCode(@Nullable JSONObject params, final @Nullable String callbackId) {
        if (params == null) {
            return;
        }
        // fastjson's getString returns null when the key is absent, and that null is stored as is.
        String authCode = params.getString("code");
        OAuthSession.INSTANCE.setCode(authCode);
        OAuthSession.INSTANCE.notifyCallback("oauth success by web");
        // If the host was already released, getHost() is null and the NullPointerException is
        // caught here, so the JS callback below still fires.
        try {
            Context context = getHost().getContext();
            if (context instanceof OauthWebActivity) {
                ((OauthWebActivity) context).setResult(Activity.RESULT_OK);
                Log.d("oauth", "OauthWebActivity RESULT_OK");
            }
        } catch (Exception e) {
            //tolerate exception
            e.printStackTrace();
        }
        callbackToJs(callbackId, "OK");
    }

    @Override
    public void handleCall(@NonNull String scheme, @Nullable JSONObject params, @Nullable String callbackId) {
        // The switch compares against method names, and any other name is ignored without a reply.
        switch (scheme) {
            case METHOD_AUTH_CODE:
                handleAuthCode(params, callbackId);
                break;
        }
    }

    @NonNull
    @Override
    public String[] getSupportedMethods() {
        return new String[]{METHOD_AUTH_CODE};
    }

    @NonNull
    @Override
    public String getHandlerName() {
        return SCHEME_AUTH;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public static final class AuthHandlerFactory implements JsBridgeHandlerFactory {
        public @Nullable
        AuthHost host;

        public AuthHandlerFactory(@Nullable AuthHost host) {
            this.host = host;
        }

        @Nullable
        @Override
        public JsBridgeHandler createHandler() {
            return new AuthCodeHandler(host);
        }
    }

    public interface AuthHost extends HostLifecycle {
        @Nullable
        Context getContext();
    }
}
