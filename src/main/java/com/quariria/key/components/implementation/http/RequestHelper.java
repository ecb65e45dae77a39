/*
 * Builds the default HTTP header map for SDK requests from cached account data, copies such a map
 * onto an OkHttp request builder, and holds one static network proxy. generateHeaders reads the
 * AccountCache, adds fixed service headers and account values, then derives the Cookie from values
 * already in the map. applyHeaders skips null or empty values, so headers set to "" here never
 * reach the request. The proxy is a single static field shared by every caller, and canProxy only
 * reports whether one has been set.
 */
package com.quariria.key.components.implementation.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariria.QuaririaConfig;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.proxy.QuaririaSDKNetworkProxy;
import com.quariria.key.tools.StringUtils;

import java.util.HashMap;

import okhttp3.Request;

public class RequestHelper {
    /**
     * Static and unsynchronised, so a later setProxy replaces the proxy for all callers.
     */
    private static QuaririaSDKNetworkProxy proxy;

    public static void setProxy(QuaririaSDKNetworkProxy p) {
        proxy = p;
    }

    public static QuaririaSDKNetworkProxy getProxy() {
        return proxy;
    }

    public static boolean canProxy() {
        return getProxy() != null;
    }

    /**
     * Returns the same builder it was given, so calls can be chained. A null map leaves the
     * builder unchanged.
     */
    public static Request.Builder applyHeaders(@NonNull Request.Builder builder, HashMap<String, String> headers) {
        if (headers != null) {
            for (String s : headers.keySet()) {
                String v = headers.get(s);
                if (!TextUtils.isEmpty(v)) {
                    builder.addHeader(s, v);
                }
            }
        }

        return builder;
    }

    /**
     * Always writes the userid and usersig parts, left empty when unset. For example, userId "u1"
     * with no token gives "userid=u1; usersig=". The session part is added only when the map holds
     * a non-empty accessSessionId.
     */
    private static String getCookie(String userId, String appToken, HashMap<String, String> headers) {
        StringBuilder cookieBuilder = new StringBuilder();
        cookieBuilder.append("userid=").append(TextUtils.isEmpty(userId) ? "" : userId);
        cookieBuilder.append("; usersig=").append(TextUtils.isEmpty(appToken) ? "" : appToken);

        // With a null map the session id is "", so no session part is added.
        String sessionId = headers != null ? headers.get("accessSessionId") : "";
        if (!StringUtils.isEmpty(sessionId)) {
            cookieBuilder.append("; IOV_ACCESS_SESSIONID=").append(sessionId);
        }

        return cookieBuilder.toString();
    }

    public static HashMap<String, String> generateHeaders(String accessSessionId) {
        // The cache is loaded from InitBusiness's context before any of its fields are read.
        AccountCache cache = AccountCache.getInstance().ensureLoaded(InitBusiness.getContext());

        String userId = cache.getUserId2();
        String deviceId = cache.getDeviceId();
        String appId = cache.getAppId();
        String sdkLoginToken = cache.getSdkLoginToken();
        String companyId = cache.getCompanyId();
        String appToken = cache.getAppLoginToken();
        String appSession = cache.getAppSession();

        HashMap<String,String> headers = new HashMap<>();
        headers.put("Content-type", "application/json");
        headers.put("Service-Type", "vck.service");
        headers.put("User-Agent", "vck.product.1.0");
        headers.put("Authorization", TextUtils.isEmpty(sdkLoginToken) ? "" : sdkLoginToken);
        headers.put("CompanyId", TextUtils.isEmpty(companyId) ? "0000" : companyId);
        headers.put("accessSessionId", accessSessionId);
        headers.put(RootIdGetter.ROOT_ID, RootIdGetter.getRootId(userId));

        // A token of 1024 characters or more is kept out of App-Token and PHPSESSID, but it still
        // goes into the Cookie's usersig part.
        if (!TextUtils.isEmpty(appToken) && appToken.length() < 1024) {
            headers.put("App-Token", appToken);
            headers.put("PHPSESSID", appToken);
        }

        headers.put("App-Session", TextUtils.isEmpty(appSession) ? "0000" : appSession);
        headers.put("AppId", appId);
        // Must run after accessSessionId is put, because getCookie reads the session id back from
        // this map.
        headers.put("Cookie", getCookie(userId, appToken, headers));

        headers.put("X-Quariria-UserId", userId);
        headers.put("X-Quariria-DeviceId", deviceId);
        headers.put("X-Quariria-Date", "0");
        headers.put("X-Quariria-Color", getSecureColor());
        headers.put("X-Quariria-Identifier", "");
        headers.put("Nonce", "0");
        headers.put("Signature", "0");
        headers.put("X-Quariria-SDK-Version", "3.0.8");

        return headers;
    }

    /**
     * Only the two QuariRiaTA algorithms get a colour. Any other algorithm gives "", so the header
     * is dropped when headers are applied.
     */
    private static String getSecureColor() {
        switch (QuaririaConfig.encryptAlgorithm) {
            case QuariRiaTA_AES:
            case QuariRiaTA_PKI:
                return "orange";
            default:
                return "";
        }
    }
}
