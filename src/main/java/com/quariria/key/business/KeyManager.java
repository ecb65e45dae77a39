/*
 * Removes a user's digital key for a vehicle in two ways through the eagerly created singleton.
 * The static deleteKey works synchronously: it runs checks, drops any live vehicle connection,
 * deletes the key through DKTAHelper, clears the stored slot number and removes both certificates,
 * then returns 0 or 1. activateKey instead asks DigitalKeyManager.cancelKey and finishes
 * asynchronously. On success it disconnects, deletes the local key and clears stored per-vehicle
 * data, then reports through the shared callback field.
 */
package com.quariria.key.business;

import android.content.Context;
import android.text.TextUtils;

import com.quariria.key.business.localkey.DigitalKeyManager;
import com.quariria.key.business.localkey.KeyOperationCallback;
import com.quariria.key.business.workflow.ConnectionManager;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.cache.AccountCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.SPHelper;
import com.quariria.key.tools.StringUtils;

public class KeyManager {
    private static KeyManager instance = new KeyManager();
    /**
     * Holds only the callback of the latest activateKey call, so a second call made before the
     * first finishes gets both results.
     */
    private QuaririaCallback   callback;

    private KeyManager() {}

    public static KeyManager getInstance() {
        return instance;
    }

    /**
     * 删除钥匙
     *
     * @param context context
     * @param vin     车辆唯一标识
     * @param keyId   钥匙Id
     * @return 0：删除成功，其余表示删除失败
     */
    public static int deleteKey(Context context, String keyId, String vin) {

        LogUtils.i(KeyManager.class, "try to delete one key");
        boolean result = false;

        // Any exception thrown in this block, the precheck included, is caught below and turns
        // into a return of 1.
        try {
            // 前置校验不通过时直接返回失败
            if (new ConnectionPrecheck().requireBusiness().validate(
                InitBusiness.getContext()) != null) {
                return 1;
            }

            if (TextUtils.isEmpty(vin)) {
                return 1;
            }

            if (TextUtils.isEmpty(keyId)) {
                return 1;
            }

            // 断开与车辆的连接
            if (ConnectionManager.getInstance().get(vin).isVehicleConnected(vin)) {
                ConnectionManager.getInstance().get(vin).disconnectVehicle(vin);
            }
            // 删除钥匙
            ApiResult response = DKTAHelper.getInstance().deleteDigitalKey(context, vin, keyId);
            // Only this deletion decides the return value; the cleanup below is attempted whatever
            // it returned.
            result = response.isSuccess();
            LogUtils.i(KeyManager.class, "delete key result:" + result);
            // 清理本地的keySlot信息
            SPHelper.getIns(InitBusiness.getContext()).setKeySlotNo(
                vin + AccountCache.getInstance().ensureLoaded(InitBusiness.getContext()).getUserId2(),
                "");
            // 删除生成的device certification
            if (DKTAHelper.getInstance() != null) {
                // Certificate removal runs even when key deletion failed, and its outcome is only
                // logged, never returned.
                ApiResult response2 = DKTAHelper.getInstance().removeCertificate(vin);
                if (response2 != null && response2.isSuccess() == true) {
                    LogUtils.d(KeyManager.class, "delete device certificate success");
                } else {
                    LogUtils.e(KeyManager.class, "delete device certificate failed");
                }
                // 删除车辆证书
                ApiResult response3 = DKTAHelper.getInstance().deleteCertificate(vin);
                if (response3 != null && response3.isSuccess() == true) {
                    LogUtils.d(KeyManager.class, "delete vehicle certificate success");
                } else {
                    LogUtils.e(KeyManager.class, "delete vehicle certificate failed");
                }
            }
        } catch (Exception e) {
            LogUtils.e(KeyManager.class, "Catch an exception when delete key:" + e.toString());
            result = false;
        }

        // A true result becomes 0. A failed deletion or any caught exception becomes 1.
        if (result) {
            return 0;
        }
        return 1;
    }

    /**
     * 注销钥匙，成功后断开连接并清理本地的钥匙信息
     * @param vin
     * @param callback
     */
    public final void activateKey(final String vin, final QuaririaCallback callback) {
        // A null callback throws at once, before the stored callback is replaced.
        if (callback == null) {
            throw new IllegalArgumentException("You must set callback");
        }

        this.callback = callback;

        // Checks run in order (initialization, then vin, then network), and each failure goes to
        // the callback parameter with its own code.
        if (!InitBusiness.isInitialized()) {
            callback.onError(new QuaririaException(1010));
            return;
        }

        if (StringUtils.isEmpty(vin)) {
            callback.onError(new QuaririaException(3000, "invalid input \"vin\""));
            return;
        }

        if (!NetTool.isNetOK(InitBusiness.getContext())) {
            callback.onError(new QuaririaException(4000));
            return;
        }

        // cancelKey reports later through onResult, so activateKey returns before the outcome is
        // known.
        DigitalKeyManager.cancelKey(vin, new KeyOperationCallback() {
            @Override
            public void onResult(boolean isSuccess, QuaririaException error) {
                super.onResult(isSuccess, error);
                if (isSuccess) {
                    if (ConnectionManager.getInstance().get(vin).isVehicleConnected(vin)) {
                        ConnectionManager.getInstance().get(vin).disconnectVehicle(vin);
                    }

                    // 删除本地钥匙
                    DKTAHelper.getInstance().deleteDigitalKey(InitBusiness.getContext(),
                        vin,
                        AccountCache.getInstance().getUserId2());
                    // Stored state is reset only after a successful cancel; on failure it is left
                    // untouched.
                    SPHelper.getIns(InitBusiness.getContext()).setSecureKeyEnabledState(vin, 0);
                    SPHelper.getIns(InitBusiness.getContext()).setMac(vin, "");
                    // The slot entry key is the vin joined to userId2, so vin "V1" with user "u7"
                    // clears "V1u7", the same key deleteKey clears.
                    SPHelper.getIns(InitBusiness.getContext()).setKeySlotNo(
                        vin + AccountCache.getInstance().ensureLoaded(InitBusiness.getContext()).getUserId2(),
                        "");
                    // Reports through the field, not the parameter, so a later activateKey call
                    // redirects this result.
                    KeyManager.this.callback.onSuccess();
                } else {
                    KeyManager.this.callback.onError(error);
                }
            }
        });
    }
}
