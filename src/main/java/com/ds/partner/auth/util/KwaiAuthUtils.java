/*
 * Runs the Kwai login flow through static state. init registers the SDK with the Application,
 * creates the open API, fills the platform list and applies the SDK config. auth stores the
 * caller's listener and sends a code-mode request. The shared loginListener then turns the SDK
 * results into AuthListener calls. Because myListener is a single static field, a second auth call
 * replaces the listener for any request that has not finished yet.
 */
package com.ds.partner.auth.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ds.partner.auth.AuthBean;
import com.ds.partner.auth.listener.AuthListener;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;
import com.kwai.opensdk.sdk.utils.LogUtil;

import java.util.ArrayList;

/**
 * 快手三方授权
 */
public class KwaiAuthUtils {

    public static final String TAG = "KwaiAuthUtils";

    public static AuthListener myListener;
    public static IKwaiOpenAPI mKwaiOpenAPI;
    /**
     * Filled by init and sent with every request; each init call appends both entries again, so
     * calling init twice sends four entries.
     */
    public static final ArrayList<String> platformList = new ArrayList<>(2);

    public static void init(Context context){
        // The cast throws ClassCastException if the application context is not an Application
        // instance.
        KwaiAuthAPI.init((Application) context.getApplicationContext());
        mKwaiOpenAPI = new KwaiOpenAPI(context);
        platformList.add("kwai_app");
        platformList.add("nebula_app");
        // Must follow the creation of mKwaiOpenAPI, because setKwaiConfig calls a method on it.
        setKwaiConfig();
    }

    public static void auth(Activity activity, AuthListener listener){
        myListener = listener;
        // The two branches differ only in login type: 1 when either of the two Kwai packages is
        // installed, 2 otherwise. State, auth mode and platform array are the same in both.
        if (isAppKwaiInstalled(activity)){
            KwaiAuthRequest request = new KwaiAuthRequest.Builder()
                .setState("1234")
                .setAuthMode("code")
                .setLoginType(1)
                .setPlatformArray(platformList.toArray(new String[platformList.size()]))
                .build();
            KwaiAuthAPI.getInstance().sendRequest(activity, request, loginListener);
        }else {
            KwaiAuthRequest request = new KwaiAuthRequest.Builder()
                .setState("1234")
                .setAuthMode("code")
                .setLoginType(2)
                .setPlatformArray(platformList.toArray(new String[platformList.size()]))
                .build();
            KwaiAuthAPI.getInstance().sendRequest(activity, request, loginListener);
        }

    }

    /**
     * One listener is shared by all requests. Each callback forwards to whatever myListener holds
     * when the result arrives, and drops the result when no listener has been set.
     */
    public static ILoginListener loginListener = new ILoginListener() {

        @Override
        public void onSuccess(@NonNull InternalResponse internalResponse) {
            LogUtil.d(TAG, "onSuccess : " + internalResponse.getCode());
            AuthBean authBean = new AuthBean();
            // A successful result carries both the authorization code and the access token from
            // the same response.
            authBean.setCode(internalResponse.getCode());
            authBean.setAccessToken(internalResponse.getAccessToken());
            if (myListener != null){
                myListener.onAuthSuccess(authBean);
            }

        }

        @Override
        public void onFailed(String type, int code, String s1) {
            LogUtil.d(TAG, "onFailed : " + code + " --- s --- s1");
            if (myListener != null){
                // Only the third argument reaches the listener as the error text; type and code
                // are used only for logging.
                myListener.onAuthFailed(s1);
            }
        }

        @Override
        public void onCancel() {
            LogUtil.d(TAG, "onCancel");
            if (myListener != null){
                myListener.onAuthCancel();
            }
        }
    };


    public static void setKwaiConfig() {
        OpenSdkConfig openSdkConfig = new OpenSdkConfig.Builder()
            .setSetClearTaskFlag(false)
            .setSetNewTaskFlag(false).setShowDefaultLoading(false)
            .setGoToMargetAppVersionNotSupport(false)
            .setGoToMargetAppNotInstall(false).build();

        mKwaiOpenAPI.setOpenSdkConfig(openSdkConfig);
    }

    public static boolean isAppKwaiInstalled(Activity activity) {
        // Both lookups use the application context; the method returns true if either package is
        // installed.
        return AppPackageUtil.isAppPackageInstalled(activity.getApplicationContext(),
            "com.smile.gifmaker") || AppPackageUtil.isAppPackageInstalled(activity.getApplicationContext(), "com.kuaishou.nebula");
    }

}
