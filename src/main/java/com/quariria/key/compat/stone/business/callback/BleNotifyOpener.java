/*
 * Subscribes to the configured BLE notify characteristic on a connection and passes each outcome
 * to the caller's OpenCallback. openNotify stores the connection, key and callback, resets the
 * retry helper and calls doOpenNotify, which registers a NotifyCallback and an IndicateCallback
 * that both report to innerCallback. Success is forwarded with code 0. A failure is either given
 * to the retry helper, whose onRetry subscribes again, or reported with 4009.
 */
package com.quariria.key.compat.stone.business.callback;

import android.text.TextUtils;

import com.quariria.key.ble.retry.AsyncRetryHelper;
import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.DKString;

public final class BleNotifyOpener extends AsyncRetryHelper {

    private NotifyCallback notifyCallback;
    private IndicateCallback indicateCallback;
    private BleDevice2 connection;
    private OpenCallback openCallback;
    /**
     * Both subscription handlers share this callback, so a success or failure from either one goes
     * through the same retry decision.
     */
    private OpenCallback innerCallback;
    private String deviceKey;

    public BleNotifyOpener() {
        innerCallback = new OpenCallback() {
            @Override
            public void onResult(boolean success, QuaririaException error) {
                if (success) {
                    getCallback(BleNotifyOpener.this).onResult(true, new QuaririaException(0));
                } else {
                    // When retry(1000) returns true, the failure is only logged, and the caller
                    // gets no result for this attempt.
                    if (shouldRetry(BleNotifyOpener.this)) {
                        LogUtils.d("BleNotifyOpener", "打开通知失败，重试一次");
                    } else {
                        LogUtils.d("BleNotifyOpener", "打开通知失败，返回结果");
                        getCallback(BleNotifyOpener.this).onResult(false, new QuaririaException(4009));
                    }
                }
            }
        };
        notifyCallback = new NotifyCallback(innerCallback);
        indicateCallback = new IndicateCallback(innerCallback);
    }

    /**
     * When openNotify has not stored a callback yet, a no-op one is used, so an early result is
     * dropped instead of throwing.
     */
    private static OpenCallback getCallback(BleNotifyOpener opener) {
        OpenCallback inner = opener.openCallback;
        if (inner == null) {
            inner = new OpenCallback();
        }
        return inner;
    }

    private static boolean shouldRetry(BleNotifyOpener opener) {
        return opener.retry(1000);
    }

    public void openNotify(BleDevice2 connection, String deviceKey, OpenCallback callback) {
        LogUtils.d("BleNotifyOpener", "try openNotify() " + DKString.captchaString(deviceKey));

        if (callback == null) {
            throw new IllegalArgumentException("callback is null ");
        }
        // Bad input is reported through the callback with code 3000, and the connection, key and
        // callback stored by an earlier call are left as they were.
        if (TextUtils.isEmpty(deviceKey) || connection == null) {
            callback.onResult(false, new QuaririaException(3000));
            return;
        }
        // These fields are stored before doOpenNotify runs, because it reads connection and
        // deviceKey.
        this.openCallback = callback;
        this.connection = connection;
        this.deviceKey = deviceKey;
        reset();
        doOpenNotify();
    }

    public void closeNotify(BleDevice2 connection) {
        LogUtils.d("BleNotifyOpener", "准备停止Notify");
        release();
        // The unsubscribe result is only logged, and openCallback stays set.
        boolean cleared = AppDependencyRegistry.getInstance().unsubscribe(connection,
            SDKConfigManager.getBleServiceUUID(), SDKConfigManager.getBleCharacteristicNotifyUUID());
        LogUtils.d("BleNotifyOpener", "stopNotify() result:" + cleared);
    }

    @Override
    public int getMaxRetries() {
        return 0;
    }

    @Override
    public void onRetry() {
        doOpenNotify();
    }

    private void doOpenNotify() {
        // The key is set on both handlers before subscribing, so data routes to that device's
        // session from the first packet.
        notifyCallback.setDeviceKey(deviceKey);
        indicateCallback.setDeviceKey(deviceKey);
        AppDependencyRegistry.getInstance().subscribe(connection,
            SDKConfigManager.getBleServiceUUID(),
            SDKConfigManager.getBleCharacteristicNotifyUUID(),
            notifyCallback, indicateCallback);
    }
}
