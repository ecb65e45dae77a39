/*
 * Negotiates the BLE MTU for one device using the size from SDKConfigManager, retrying failed
 * requests through AsyncRetryHelper. setMtu stores the delegate and the device, then sends the
 * first request. Each failure seen by MtuCallback2 calls awaitMtu, which schedules onRetry 300 ms
 * later to resend the same request, within the limit returned by getMaxRetries. Results go to the
 * stored delegate's onResult. setMtu must have stored a device before a retry runs, since onRetry
 * reads that field.
 */
package com.quariria.key.ble.mtu;

import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.ble.retry.AsyncRetryHelper;
import com.quariria.key.tools.DKString;

public final class MtuSetter extends AsyncRetryHelper {
    private KeyStoreDelegate callback;

    private BleDevice2 device;

    // Schedules another attempt after 300 ms; false when no retries are left
    public static boolean awaitMtu(MtuSetter setter) {
        return setter.retry(300L);
    }

    @Override public final int getMaxRetries() {
        return 2;
    }

    @Override public final void onRetry() {
        AppDependencyRegistry.getInstance().requestMtu(device, SDKConfigManager.getMTUSize(), new MtuCallback2(this));
    }

    public final void setMtu(BleDevice2 device, KeyStoreDelegate keyStoreDelegate) {
        LogUtils.d("BleMTUSetter", "setMTU " + (device == null
                ? ""
                : DKString.captchaString(device.getMac())));

        // The null check throws before any field is written, so a previously stored callback and
        // device stay as they were.
        if (keyStoreDelegate == null) {
            throw new IllegalArgumentException("You must set callback");

        }

        this.callback = keyStoreDelegate;
        // A null device is reported as error 4009 straight to the delegate without any request
        // being sent, and the previously stored device is kept.
        if (device == null) {
            keyStoreDelegate.onResult(false, new QuaririaException(4009));
        } else {
            this.device = device;
            // 设置MTU大小
            AppDependencyRegistry.getInstance()
                    .requestMtu(this.device, SDKConfigManager.getMTUSize(), new MtuCallback2(this));
        }
    }

    public final KeyStoreDelegate getCallback() {
        // Falling back to a fresh delegate, whose onResult is empty, means a result that arrives
        // with no callback stored is dropped instead of causing a NullPointerException.
        return this.callback == null ? new KeyStoreDelegate() : this.callback;
    }

}
