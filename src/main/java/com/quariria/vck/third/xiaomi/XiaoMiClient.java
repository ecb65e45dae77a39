/*
 * Wraps a remote IMiuiNearbyApiService behind a process-wide singleton. The ServiceConnection
 * stores the service proxy in mApiService when connected and clears it on disconnect, and every
 * config method returns false while mApiService is null. setNearbyScanConfig gives the remote side
 * the ScanCallbackRelay and keeps the caller's NearbyScanCallback in mCallbackClient, and the
 * relay forwards scan start, stop and device-found events to it. clearUp tears this down and
 * resets the singleton so the next getInstance builds a fresh client.
 */
package com.quariria.vck.third.xiaomi;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.logging.AliveLogger;

import com.android.bluetooth.ble.app.IMiuiNearbyApiService;
import com.android.bluetooth.ble.app.IMiuiNearbyScanCallback;
import com.xiaomi.mms.nearby.discovery.NearbyScanCallback;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class XiaoMiClient {
    private static final boolean DEBUG = true;

    private static final String TAG = "";

    private static final String SERVER_PACKAGE = "";
    /**
     * Action set on the intent that bindNearbyService prepares.
     */
    private static final String SERVER_ACTION = "miui.bluetooth.mible.MiuiNearbyApiService";
    private ServiceConnection connection;
    private IMiuiNearbyApiService mApiService;
    private Context mContext;
    private static XiaoMiClient mInstance = null;
    private ScanCallbackRelay mScanCallback;
    private final Collection<NearbyScanCallback> mCallbacks;
    /**
     * The single local callback the relay forwards to; replaced by each successful
     * setNearbyScanConfig and nulled by clearNearbyScanConfig.
     */
    private NearbyScanCallback mCallbackClient;

    private XiaoMiClient(Context context) {
        this.mCallbacks = new CopyOnWriteArrayList<>();
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected (ComponentName name, IBinder service) {
                AliveLogger.logDebug();
                // Turns the binder into the API proxy; until this runs, every config call returns
                // false.
                mApiService = IMiuiNearbyApiService.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected (ComponentName componentName) {
                AliveLogger.logDebug();
                if (null != mApiService) {
                    mApiService = null;
                    // The relay is dropped as well and is only created again when a new client is
                    // constructed.
                    mScanCallback = null;
                }
            }
        };
        AliveLogger.logDebug();
        this.mContext = context;
        bindNearbyService();
        mScanCallback = new ScanCallbackRelay();
    }

    /**
     * Double-checked lazy singleton: the context from the first call is kept, and later contexts
     * are ignored until clearUp resets mInstance.
     */
    public static XiaoMiClient getInstance(Context context) {
        if (null == mInstance) {
            synchronized (XiaoMiClient.class) {
                if (null == mInstance) {
                    mInstance = new XiaoMiClient(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds an intent for SERVER_ACTION scoped to SERVER_PACKAGE and logs; any exception is
     * logged, not thrown.
     */
    private void bindNearbyService() {
        try {
            Intent intent = new Intent();
            intent.setAction(SERVER_ACTION);
            intent.setPackage(SERVER_PACKAGE);
            AliveLogger.logDebug();
        } catch (Exception e) {
            AliveLogger.logError("", "Exception: " + e.toString());
        }
    }

    /**
     * Binder stub handed to the remote service; each event goes to mCallbackClient if one is set
     * and is otherwise dropped.
     */
    public class ScanCallbackRelay extends IMiuiNearbyScanCallback.Stub {

        private ScanCallbackRelay() {
        }

        @Override
        public void onScanStart() throws RemoteException {
            AliveLogger.logDebug();
            if (null != mCallbackClient) {
                mCallbackClient.onScanStart();
            }
        }

        @Override
        public void onScanStop() throws RemoteException {
            AliveLogger.logDebug();
            if (null != mCallbackClient) {
                mCallbackClient.onScanStop();
            }
        }

        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanResult) throws RemoteException {
            AliveLogger.logDebug();
            if (null != mCallbackClient) {
                mCallbackClient.onDeviceFound(device, rssi, scanResult);
            }
        }
    }

    /**
     * Reads the current process's package name by reflectively invoking the static
     * ActivityThread.currentPackageName; returns null if the method cannot be found or invoked.
     */
    private String getPackageName() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentPackageName");
            method.setAccessible(true);
            return (String) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void unBindNearbyService() {
        try {
            AliveLogger.logDebug();
            // Exceptions here, such as unbinding a connection that is not bound, are logged
            // instead of propagated.
            mContext.unbindService(connection);
        } catch (Exception e) {
            AliveLogger.logError("", "Exception: " + e.toString());
        }
    }

    /**
     * Returns the remote result, or false when not connected or the remote call throws.
     */
    public boolean clearNearbyConnectionConfig() {
        if (null != mApiService) {
            try {
                AliveLogger.logDebug();
                return mApiService.clearNearbyConnectionConfig();
            } catch (RemoteException e) {
                e.printStackTrace();
                AliveLogger.logError("", "Exception: " + e.toString());
                return false;
            }
        }
        return false;
    }

    public boolean clearNearbyScanConfig() {
        if (null!= mApiService) {
            try {
                AliveLogger.logDebug();
                // The local callback is detached before the remote call, so relayed events stop
                // even if the call throws and the method returns false.
                mCallbackClient = null;
                return mApiService.clearNearbyScanConfig();
            } catch (RemoteException e) {
                e.printStackTrace();
                AliveLogger.logError("", "Exception: " + e.toString());
            }
        }
        return false;
    }

    /**
     * Scan config, then connection config, are cleared and the service unbound while mApiService
     * is still set; only afterwards are the fields and the singleton nulled.
     */
    public void clearUp() {
        AliveLogger.logDebug();
        clearNearbyScanConfig();
        clearNearbyConnectionConfig();
        unBindNearbyService();
        mApiService = null;
        mScanCallback = null;
        mInstance = null;
    }

    public boolean setNearbyConnectionListenerConfig(String addr, String cp) {
        if (null != mApiService) {
            try {
                AliveLogger.logDebug();
                int ret = mApiService.setNearbyConnectionListenerConfig(addr, cp);
                // The remote returns an int status: 0 means success, any other value failure.
                return ret == 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                AliveLogger.logError("", "Exception: " + e.toString());
                return false;
            }
        }
        return false;
    }

    /**
     * Registers the relay with the remote service and only then stores the caller's callback, so a
     * RemoteException leaves the previous callback in place. XiaoMiAliveWrapper passes a device
     * MAC address as deviceName.
     */
    public boolean setNearbyScanConfig(NearbyScanCallback mNearbyScanCallback, String deviceName, String componentName) {
        try {
            int result = -1;
            if (null != mApiService) {
                result = mApiService.setNearbyScanConfig(mScanCallback, deviceName, componentName);
                mCallbackClient = mNearbyScanCallback;
                AliveLogger.logDebug();
                return result == 0;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            AliveLogger.logError("", "Exception: " + e.toString());
        }
        return false;
    }
}
