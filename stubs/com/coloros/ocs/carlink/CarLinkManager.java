// Stand-in for the OPPO/ColorOS car-link SDK's CarLinkManager. The phone-maker wallet/car-key
// service is not rebuilt: no key is issued and no request is accepted.
package com.coloros.ocs.carlink;

import android.os.Build;

import com.coloros.ocs.carlink.key.ICarKeyCallback;

public class CarLinkManager {
    private static final CarLinkManager INSTANCE = new CarLinkManager();
    private ICarKeyCallback callback;

    public static CarLinkManager getInstance() {
        return INSTANCE;
    }

    public static boolean isPhoneOPPO() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSupportedBluetoothKey() {
        return false;
    }

    public void registerCallback(ICarKeyCallback callback) {
        this.callback = callback;
    }

    public boolean isBluetoothKeyExist(BluetoothKey key) {
        return false;
    }

    public boolean notifyBluetoothKeyBindResult(BluetoothKey key, boolean success) {
        return false;
    }

    public boolean notifyBluetoothKeyUnBind(BluetoothKey key) {
        return false;
    }
}
