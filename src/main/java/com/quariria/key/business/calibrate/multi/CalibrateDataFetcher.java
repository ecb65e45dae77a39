/*
 * Obtains a token for a vehicle by requesting it from a URL configured under an extra-feature
 * entry. It falls back to the default token when the URL or key id is missing, when a response has
 * no data, or when the request fails. On each of these paths the caller gets the token through
 * DataCallback.onTokenReceived. The early fallbacks call it synchronously, and the rest call it
 * from the HTTP listener.
 */
package com.quariria.key.business.calibrate.multi;

import android.text.TextUtils;

import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.VirtualCodeRequest;
import com.quariria.key.components.implementation.http.response.VirtualCodeResponse;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取虚拟code
 */
public class CalibrateDataFetcher {

    /**
     * Fallback handed to the caller on every path that cannot obtain a code from the server.
     */
    private static String defaultToken = "0000";

    public static String getDefaultToken() {
        return defaultToken;
    }


    public static void fetchVirtualCode(final QuaririaVehicleProperty vehicleProperty,
                                        final DataCallback callback) {

        String virtualCodeUrl = null;
        Map<String, Object> attributes;
        ConfigCache instance = ConfigCache.getInstance();
        // The URL is read only when the feature map has the feature key, its value is non-null,
        // and that value contains the url key. A url value that is not a String becomes empty and
        // is then handled as unsupported.
        if (instance.getExtraFeatureList().containsKey("com.quariria.extra.x9e") &&
                (attributes = (HashMap<String, Object>) instance.getExtraFeatureList().get("com.quariria.extra.x9e")) != null
                && attributes
                .containsKey("com.quariria.extra.x9e.virtual_key_code_url")) {
            Object urlValue = attributes.get("com.quariria.extra.x9e.virtual_key_code_url");
            virtualCodeUrl = (urlValue instanceof String) ? (String) urlValue : "";
        }

        // A null or empty URL delivers the default token synchronously, without any network call.
        if (TextUtils.isEmpty(virtualCodeUrl)) {
            LogUtils.i(CalibrateDataFetcher.class, "don't support sense login");
            callback.onTokenReceived(defaultToken);
            return;
        }

        DKTAHelper dktaHelper = DKTAHelper.getInstance();
        // The key id is derived from the vehicle property; an empty id also falls back to the
        // default token.
        final String keyId = dktaHelper.getKeyIdByProperty(vehicleProperty);
        if (TextUtils.isEmpty(keyId)) {
            LogUtils.e(CalibrateDataFetcher.class, "get keyId err");
            callback.onTokenReceived(defaultToken);
            return;
        }

        final String vin = vehicleProperty.getVin();

        RequestCenter.getVirtualCode(virtualCodeUrl, new VirtualCodeRequest(vin, keyId)
                , new DisposeDataListener() {


                    @Override
                    public void onSuccess(Object responseObj) {
                        VirtualCodeResponse simpleResponse = (VirtualCodeResponse) responseObj;
                        VirtualCodeResponse.DataBean data = simpleResponse.getData();
                        String token;
                        if (null == data) {
                            LogUtils.d(CalibrateDataFetcher.class, "getVirtualCode : onSuccess null == data,writeMatchData2Ble token default value \"0000\" ");
                            token = getDefaultToken();
                            callback.onTokenReceived(token);
                            return;
                        }

                        // The server code is passed on unchecked, so a null or empty code reaches
                        // the caller as it is.
                        token = data.getCode();

                        callback.onTokenReceived(token);
                    }

                    @Override
                    public void onFailure(OkHttpException e) {

                        String token;
                        LogUtils.d(CalibrateDataFetcher.class, "getVirtualCode : onFailure writeMatchData2Ble token default value \"0000\" ");
                        token = getDefaultToken();
                        callback.onTokenReceived(token);
                    }
                });
    }

    /**
     * A class with an empty default method rather than an interface; callers override
     * onTokenReceived to receive the token.
     */
    public static class DataCallback {
        public void onTokenReceived(String token) {

        }
    }

}
