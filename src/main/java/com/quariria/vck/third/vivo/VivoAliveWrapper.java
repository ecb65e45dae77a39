/*
 * Connects a vehicle SDK's BLE detector to the app and wakes the app when a registered car is
 * found. init keeps the context weakly, opens a private preferences file and hands this object to
 * the SDK as its detector. registerConfig and unRegisterConfig turn a DeviceBean into a BleConfig,
 * pass it to inherited calls and record the result per VIN. When the SDK reports a device whose
 * address matches its scan result, a broadcast carrying the MAC and VIN goes to the app's own
 * package. init must run before the register, unregister and hasIssuedRegister calls, since they
 * use mSp and the weak reference.
 */
package com.quariria.vck.third.vivo;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quariria.vck.third.DeviceBean;
import com.vivo.car.networking.sdk.CarLinkSDK;
import com.vivo.car.networking.sdk.nearby.api.ble.AbsBleDetector;
import com.vivo.car.networking.sdk.nearby.api.ble.BleConfig;

import app.logging.AliveLogger;

import java.lang.ref.WeakReference;

public class VivoAliveWrapper extends AbsBleDetector {


    public static final String KEY_TO_CONNECT_BLE_MAC = "com.quariria.vck.alive.service.EXTRA_CONNECTION_BLE_MAC";
    public static final String KEY_TO_CONNECT_VIN = "com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN";
    public static final String KEY_VIVO = "com.quariria.vck.alive.service.key.vivo";
    /**
     * Name of the preferences file that holds one boolean per VIN: the last stored registration
     * result.
     */
    private static final String REGISTER_STATE = "REGISTER_STATE";
    public String packageName;
    /**
     * Weak so this detector does not keep the context alive; get() returns null once the context
     * is collected.
     */
    public WeakReference<Context> weakReference;
    private SharedPreferences mSp;

    public VivoAliveWrapper() {

    }

    public void init(Context context) {
        AliveLogger.logDebug("vivo alvie wrapper: init vivo sdk");
        weakReference = new WeakReference<>(context);
        this.packageName = context.getPackageName();
        mSp = context.getSharedPreferences(REGISTER_STATE, Context.MODE_PRIVATE);
        CarLinkSDK.getInstance().initBleDetector(this);
    }

    /**
     * Compares Build.BRAND case-insensitively, so "VIVO" and "vivo" both match.
     */
    public boolean isVivoPhone() {
        String romName = Build.BRAND;
        AliveLogger.logDebug("the phone is " + romName.toLowerCase());
        return TextUtils.equals(romName.toLowerCase(), "vivo");
    }

    /**
     * A VIN that was never stored reads as false; the flag reflects the last stored result, not
     * live SDK state.
     */
    public boolean hasIssuedRegister(String vin) {
        boolean states = mSp.getBoolean(vin, false);
        AliveLogger.logDebug("isRegisterConfig Ble " + states);
        return states;
    }

    public boolean registerConfig(DeviceBean bean) {
        BleConfig config = new BleConfig();
        config.carUUID = bean.vin;
        config.UUID = bean.serviceUUID;
        config.MAC = bean.macAddress;
        config.custom = "quariria";
        AliveLogger.logDebug("registerConfig Ble " + bean.toString());
        // The flag is overwritten with the result either way, so a failed re-registration replaces
        // an earlier true.
        boolean states = registerConfig(weakReference.get(), config);
        AliveLogger.logDebug("registerConfig Ble " + states);
        mSp.edit().putBoolean(bean.vin, states).apply();
        return states;
    }


    public boolean unRegisterConfig(DeviceBean bean) {
        // Only the VIN is set, because unregistration identifies the config by carUUID alone.
        BleConfig config = new BleConfig();
        config.carUUID = bean.vin;
        AliveLogger.logDebug("unregisterConfig Ble " + bean.toString());
        boolean states = unregisterConfig(weakReference.get(), config);
        AliveLogger.logDebug("unregisterConfig Ble " + states);
        // The flag is cleared only on success; after a failure the earlier value stays.
        if (states) {
            mSp.edit().putBoolean(bean.vin, false).apply();
        }
        return states;
    }

    private Intent generateAwakeIntent(String macAddress, String vin) {
        Intent intent = new Intent();
        intent.setPackage(packageName);
        // Lets the broadcast reach receivers of a package that is in the stopped state, and
        // setPackage limits delivery to this app.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TO_CONNECT_BLE_MAC, macAddress);
        intent.putExtra(KEY_TO_CONNECT_VIN, vin);
        intent.putExtra(KEY_VIVO, true);
        intent.setAction("com.quariria.vck.alive.service.ACTION_VEHICLE_BUSINESS");
        intent.putExtra("actionType", 1);
        return intent;
    }


    @Override
    public void onBleDeviceFound(BluetoothDevice device, ScanResult result, String vin, String custom) throws RemoteException {
        AliveLogger.logError("vivo alive wrapper：onCarFound:" + result.getDevice().toString());
        // Goes on only when both addresses are non-null and equal; if the device and the scan
        // result report different MACs, no broadcast is sent.
        if (device == null || device.getAddress() == null || result.getDevice() == null || !device.getAddress().equals(result.getDevice().getAddress())) {
            return;
        }
        Intent intent = generateAwakeIntent(device.getAddress(), vin);
        // If the context has been collected, the found event is dropped without notice.
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().sendBroadcast(intent);
        }
    }


}
