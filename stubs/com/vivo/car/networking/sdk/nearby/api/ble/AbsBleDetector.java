// Stand-in for the vivo car-link SDK's AbsBleDetector. The phone-maker nearby-BLE service is not
// rebuilt: it is absent here, so registering a car is refused and no car is ever reported.
package com.vivo.car.networking.sdk.nearby.api.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.RemoteException;

public abstract class AbsBleDetector {
    public abstract void onBleDeviceFound(BluetoothDevice device, ScanResult result, String vin, String custom) throws RemoteException;

    public boolean registerConfig(Context context, BleConfig config) {
        return false;
    }

    public boolean unregisterConfig(Context context, BleConfig config) {
        return false;
    }
}
