/*
 * Handles the server response to the non-PKI key re-download. It parses the clear JSON into a
 * DigitalKeyBean, hex-decodes the VCK info, encryption key and df, and stores them through
 * DKTAHelper.storeKey under the VIN. After a successful store, every key whose style is not 1 has
 * its offline usage count reset to the configured value; checkKeyValidity needs that count to be
 * positive for styles 2 and 4. Each outcome ends in exactly one call to callback.onComplete.
 */
package com.quariria.key.business.localkey;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.cache.OfflineUsageCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.DigitalKeyBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.util.encoders.Hex;

/**
 * 重新下载钥匙接口回调
 */
final class ReDownloadKeyListener implements DisposeDataListener {

    private AesKeyManager keyManager;

    private KeyOperationCallback callback;

    private String vin;

    /**
     * Constructor
     */
    public ReDownloadKeyListener(AesKeyManager keyManager, KeyOperationCallback callback,
            String vin) {
        this.keyManager = keyManager;
        this.callback = callback;
        this.vin = vin;
    }

    @Override
    public final void onSuccess(Object responseObj) {
        String data = ((SimpleResponse) responseObj).getClearJson();
        // A null or empty body fails with 3003 before parsing.
        if (TextUtils.isEmpty(data)) {
            LogUtils.d("AESKeyManager", "failed to re-download the key ：data is null");
            callback.onComplete(false, new QuaririaException(3003));
            return;
        }

        DigitalKeyBean digitalKeyBean;
        // Only JSON parsing is inside the try; any parse exception is reported as failure 3003.
        try {
            digitalKeyBean = new Gson().fromJson(data, DigitalKeyBean.class);
        } catch (Exception e) {
            LogUtils.e("AESKeyManager",
                    "parse DigitalKeyBean catch exception " + e.getMessage());
            callback.onComplete(false, new QuaririaException(3003));
            return;
        }
        DKTAHelper dktaHelper = DKTAHelper.getInstance();

        digitalKeyBean.getKeyId();
        ApiResult result = dktaHelper.storeKey(vin, Hex.decode(
                digitalKeyBean.getVckInfo()),
                Hex.decode(digitalKeyBean.getEncKey()),
                Hex.decode(digitalKeyBean.getDf()));
        // After the store, the key style read back for the VIN decides whether the offline usage
        // count is reset.
        if (result.isSuccess()) {
            if (DKTAHelper.getInstance().getKeyStyle2(vin) == 1) {
            } else {
                // Key styles other than 1 get a fresh offline usage count from SDKConfigManager,
                // and style 1 leaves the count unchanged.
                OfflineUsageCache.setUsageCount(vin,
                        SDKConfigManager.getOfflineUsageTime());
            }
            // Success passes a null exception, unlike activation, which passes a code 0 exception,
            // so onComplete callers should check the boolean.
            callback.onComplete(true, null);
            return;
        } else {
            LogUtils.d("AESKeyManager", "fail to save key");
            // A failed store is reported as 9999 with no message.
            callback.onComplete(false, new QuaririaException(9999));
            return;
        }
    }


    @Override
    public final void onFailure(OkHttpException e) {
        int errorCode = e.getErrorCode();
        String errorMessage = e.getErrorMessage();
        LogUtils.d("AESKeyManager",
                "reDownloadKey onFailure()" + e.toString());
        // Network failures keep the server's error code and message.
        callback.onComplete(false, new QuaririaException(errorCode, errorMessage));
    }

}
