// Stand-in for the MIUI nearby-BLE system service interface. The system service is not rebuilt:
// asInterface gives an implementation only for a binder of this process that offers one, and none
// exists here, so the app's client stays unconnected.
package com.android.bluetooth.ble.app;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMiuiNearbyApiService extends IInterface {
    String DESCRIPTOR = "com.android.bluetooth.ble.app.IMiuiNearbyApiService";

    boolean clearNearbyConnectionConfig() throws RemoteException;

    boolean clearNearbyScanConfig() throws RemoteException;

    int setNearbyConnectionListenerConfig(String address, String component) throws RemoteException;

    int setNearbyScanConfig(IMiuiNearbyScanCallback callback, String deviceName, String component) throws RemoteException;

    abstract class Stub {
        public static IMiuiNearbyApiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMiuiNearbyApiService ? (IMiuiNearbyApiService) local : null;
        }
    }
}
