/*
 * Runs Kwai login through the Kwai auth SDK and reports the result to the listener inherited from
 * IAuth. init stores the activity, initializes KwaiAuthAPI and KwaiOpenAPI, fills the target
 * platform list and applies config; auth must come after it. Each auth call creates a fresh random
 * state and sends a code-mode request. loginListener accepts a success only if the returned state
 * matches that pending value, and it consumes the value either way.
 */
package com.ds.partner.auth.imp;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.ds.partner.auth.AuthBean;
import com.ds.partner.auth.listener.IAuth;
import com.kwai.auth.ILoginListener;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;
import com.kwai.opensdk.sdk.utils.LogUtil;

import java.security.SecureRandom;
import java.util.ArrayList;

public class KwaiAuth extends IAuth {
    public static final String TAG = KwaiAuth.class.getSimpleName();
    public Activity activity;
    public static IKwaiOpenAPI mKwaiOpenAPI;

    /**
     * Static and appended to by every init, so a second init leaves four entries, with each name
     * present twice.
     */
    public static final ArrayList<String> platformList = new ArrayList<>(2);

    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    /**
     * State of the outstanding request. It is null when no request is pending or after a success
     * callback has consumed it.
     */
    private String pendingState;

    /**
     * Returns 32 lowercase hex characters from 16 random bytes. For example, byte 0x0a becomes
     * "0a" and byte -1 becomes "ff", since %02x formats a byte as unsigned.
     */
    private static String newState() {
        byte[] bytes = new byte[16];
        STATE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        KwaiAuthAPI.init((Application) activity.getApplicationContext());
        mKwaiOpenAPI = new KwaiOpenAPI(activity);
        platformList.add("kwai_app");
        platformList.add("nebula_app");
        setKwaiConfig();
    }

    /**
     * Uses mKwaiOpenAPI, so it works only after init has assigned it.
     */
    public final void setKwaiConfig() {
        OpenSdkConfig openSdkConfig = new OpenSdkConfig.Builder()
                // 是否自动处理未安装快手或版本太低错误
                .setGoToMargetAppNotInstall(false)
                // 是否自动处理快手版本支持登录错误
                .setGoToMargetAppVersionNotSupport(false)
                .setSetClearTaskFlag(false)
                .setSetNewTaskFlag(false)
                // 是否显示默认的loading
                .setShowDefaultLoading(false)
                .build();
        mKwaiOpenAPI.setOpenSdkConfig(openSdkConfig);
    }

    @Override
    public void auth() {
        // A new state overwrites any earlier pending one, so a late reply to a previous request
        // fails the state check.
        pendingState = newState();
        // Login type 1 is used when either Kwai package is installed and type 2 otherwise; the two
        // requests are otherwise identical.
        if (isAppKwaiInstalled(activity)) {
            //调用"快手登录"的方法，传入platformList
            KwaiAuthRequest kwaiAuthRequest = new KwaiAuthRequest.Builder()
                    .setState(pendingState)
                    .setAuthMode("code")
                    .setLoginType(1)
                    .setPlatformArray(platformList.toArray(new String[platformList.size()]))
                    .build();
            KwaiAuthAPI.getInstance().sendRequest(activity, kwaiAuthRequest, loginListener);
        } else {
            KwaiAuthRequest kwaiAuthRequest = new KwaiAuthRequest.Builder()
                    .setState(pendingState)
                    .setAuthMode("code")
                    .setLoginType(2)
                    .setPlatformArray(platformList.toArray(new String[platformList.size()]))
                    .build();

            KwaiAuthAPI.getInstance().sendRequest(activity, kwaiAuthRequest, loginListener);
        }
    }

    /**
     * 快手登录回调
     */
    public ILoginListener loginListener = new ILoginListener() {
        @Override
        public void onSuccess(@NonNull InternalResponse internalResponse) {
            LogUtil.d(TAG, "onSuccess : " + internalResponse.getCode());
            // Reading and clearing the state before comparing makes each state usable once. A
            // repeated success, or one with no pending request, reports "state mismatch".
            String expectedState = pendingState;
            pendingState = null;
            if (expectedState == null || !expectedState.equals(internalResponse.getState())) {
                if (null != authListener) {
                    authListener.onAuthFailed("state mismatch");
                }
                return;
            }
            AuthBean authBean = new AuthBean();
            // Only the authorization code and the access token are copied into the bean.
            authBean.setCode(internalResponse.getCode());
            authBean.setAccessToken(internalResponse.getAccessToken());
            if (null != authListener) {
                authListener.onAuthSuccess(authBean);
            }
        }

        @Override
        public void onFailed(String s, int errorCode, String s1) {
            LogUtil.d(TAG, "onFailed : " + errorCode + " --- s --- s1");
            if (null != authListener) {
                // Only the third string argument reaches the listener; the first string is dropped
                // and errorCode is only logged.
                authListener.onAuthFailed(s1);
            }
        }

        @Override
        public void onCancel() {
            LogUtil.d(TAG, "onCancel");
            if (null != authListener) {
                authListener.onAuthCancel();
            }
        }
    };

    /**
     * True when either of the two Kwai app packages is installed.
     */
    public static boolean isAppKwaiInstalled(Activity activity) {
        return AppPackageUtil.isAppPackageInstalled(activity.getApplicationContext(), "com.smile.gifmaker") ||
                AppPackageUtil.isAppPackageInstalled(activity.getApplicationContext(), "com.kuaishou.nebula");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the static API is still null if init never ran.
        if (null != mKwaiOpenAPI) {
            mKwaiOpenAPI.removeKwaiAPIEventListerer();
        }
    }

}
