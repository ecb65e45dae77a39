// Stand-in for the MIUI nearby-BLE scan callback interface (a system service binding of Xiaomi
// phones). The system service is not rebuilt; Stub only lets the app hand a local callback over.
package com.android.bluetooth.ble.app;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMiuiNearbyScanCallback extends IInterface {
    String DESCRIPTOR = "com.android.bluetooth.ble.app.IMiuiNearbyScanCallback";

    void onScanStart() throws RemoteException;

    void onScanStop() throws RemoteException;

    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) throws RemoteException;

    abstract class Stub extends Binder implements IMiuiNearbyScanCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
