/*
 * Answers two web bridge calls and returns false for any other method name. For isInstalled it
 * keeps only the requested names that appsMap maps to an Android package the package manager can
 * find, and replies with {installedApps:[...]}. For authorize it installs a listener on the shared
 * DSAuthManager and starts authorisation for the given media. That listener later reports the auth
 * code as success, or reports failure and cancel as errors. The static helpers getArray and
 * parseChannels turn a JSON array into a list of non-empty strings.
 */
package com.ds.partner.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ds.partner.auth.AuthBean;
import com.ds.partner.auth.DSAuthManager;
import com.ds.partner.auth.listener.AuthListener;
import com.ds.webview.jsbrige.JSCallbackContext;
import com.ds.webview.jsbrige.JSLog;
import com.ds.webview.jsbrige.JSPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * web通信桥接工具类
 */

public class AppToolsPlugin extends JSPlugin {

    public static final String AUTHORIZE_SINA = "SINA";
    public static final String AUTHORIZE_KWAI = "KWAI";
    public static final String AUTHORIZE_BILIBILI = "BILIBILI";


    public static final String IS_INSTALL = "isInstalled";//app是否安装

    public static final String AUTHORIZE = "authorize";//授权登录页面

    public static final String TAG = "AppToolsPlugin";
    /**
     * Only names present as keys here can ever be reported, and unknown names are dropped
     * silently, e.g. a requested "FOO" never appears in installedApps.
     */
    public static final Map<String, String> appsMap = new HashMap<String, String>() {
        {
            put("WEIXIN", "com.tencent.mm");
            put("WEIBO", "com.sina.weibo");
            put("QQ", "com.tencent.mobileqq");
        }
    };

    @Override
    public boolean execute(String method, JSONObject jsonObject, JSCallbackContext callbackContext) throws Exception {
        if (IS_INSTALL.equals(method)) {
            List<String> isApp = getArray(jsonObject, "apps");
            JSONObject appinstallJson = new JSONObject();
            JSONArray installedApps = new JSONArray();
            // When "apps" is missing or not an array, isApp is null, no reply is sent, and control
            // falls through to the authorize check, so execute returns false.
            if (isApp != null) {
                for (String app : isApp) {
                    if (appsMap.containsKey(app) && isAppInstalled(activityInterface.getContext(), appsMap.get(app))) {
                        installedApps.put(app);
                    }
                }
                appinstallJson.put("installedApps", installedApps);
                callbackContext.success(appinstallJson);
                return true;
            }
        }

        if (AUTHORIZE.equals(method)) {
            String media = jsonObject.optString("media", "");
            final JSONObject resultJson = new JSONObject();
            DSAuthManager.getInstance().setListener(new AuthListener() {
                @Override
                public void onAuthSuccess(AuthBean authBean) {
                    try {
                        // Only type and code carry data; the token, expiry and user fields are
                        // always sent as empty strings.
                        resultJson.put("type", media);
                        resultJson.put("accessToken", "");
                        resultJson.put("expirationDate", "");
                        resultJson.put("refreshToken", "");
                        resultJson.put("userID", "");
                        resultJson.put("code", authBean.getCode());
                        callbackContext.success(resultJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAuthFailed(String message) {
                    JSLog.d(TAG, "DSAuthManager authorize ----  onAuthFailed");
                    callbackContext.error(message);
                }

                @Override
                public void onAuthCancel() {
                    JSLog.d(TAG, "DSAuthManager authorize ----  onCancel");
                    callbackContext.error("用户取消授权");
                }
            }).auth(media);
            return true;
        }
        return false;
    }


    /**
     * Returns null if the key is absent or not an array, and otherwise the non-empty entries in
     * order; a thrown error is printed and also yields null.
     */
    public static List<String> getArray(JSONObject json, String key) {
        List<String> channels = null;
        try {
            channels = parseChannels(json.optJSONArray(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channels;
    }

    public static List<String> parseChannels(JSONArray array) {
        List<String> channels = null;
        if (array != null) {
            channels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String channel = array.optString(i);
                // Empty entries are skipped, so ["A","","B"] becomes ["A","B"].
                if (!TextUtils.isEmpty(channel)) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    //判断app是否安装
    public static boolean isAppInstalled(Context context, String uri) {
        try {
            // getPackageInfo throws NameNotFoundException when the package manager has no such
            // package; any other outcome counts as installed.
            context.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
