/*
 * Checks Bluetooth LE support, adapter state and network connectivity, and stores a binding flag
 * for each device. The binding state lives in the private preferences file ble_device_status as
 * one boolean per MAC address key. setDeviceBinding writes that flag and getDeviceIsBinding reads
 * it back. Util opens a file of the same name for its string and int settings. The checks return
 * false when a context, service, adapter or network info is absent.
 */
package net.fennora.sytaren.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.bean.IDevice;

public class BleUtil {
    private static String TAG = "BleUtil";

    /**
     * Returns true only when the context is non-null, the package manager reports the BLE feature,
     * and the Bluetooth system service is a BluetoothManager with a non-null adapter; it does not
     * check whether the adapter is enabled.
     */
    public static boolean supportBle(@Nullable Context context) {
        boolean result = false;

        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Object obj = context.getSystemService(Context.BLUETOOTH_SERVICE);
                if (obj instanceof BluetoothManager) {
                    BluetoothManager bluetoothManager = (BluetoothManager) obj;
                    if (bluetoothManager.getAdapter() != null) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 判断手机蓝牙是否打开
     *
     * @return true:已打开, false:未打开
     */
    public static boolean isBluetoothEnabled() {
        // Exceptions from the adapter lookup are logged and turned into false, so callers always
        // get a plain answer.
        try {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            LogHelper.e(TAG, e);
        }
        return false;
    }


    /**
     * 获取是否绑定了ble设备
     *
     * @param context         一般是应用上下文
     * @param targetDeviceMac 目标ble设备mac地址
     * @return 是否绑定设备 true
     */
    public static boolean getDeviceIsBinding(@NonNull Context context, String targetDeviceMac) {
        // A MAC that was never stored reads as false, the same as one stored as unbound.
        return context.getSharedPreferences("ble_device_status", Context.MODE_PRIVATE)
                .getBoolean(targetDeviceMac, false);
    }

    /**
     * 设置蓝牙设备的绑定状态
     *
     * @param context 一般是应用上下文
     * @param device  设备
     * @param binding 是否绑定
     */
    public static void setDeviceBinding(@NonNull Context context, @Nullable IDevice device, boolean binding) {
        // A null device writes nothing; otherwise its address field becomes the preference key.
        if (device != null) {
            setDeviceBinding(context, device.address, binding);
        }
    }

    /**
     * 设置蓝牙设备的绑定状态
     *
     * @param context      一般是应用上下文
     * @param deviceMacStr 设备mac
     * @param binding      是否绑定
     */
    public static void setDeviceBinding(@NonNull Context context, @Nullable String deviceMacStr, boolean binding) {
        // Null or zero-length MACs write nothing.
        if (deviceMacStr != null && deviceMacStr.length() > 0) {
            SharedPreferences.Editor editor = context
                    .getSharedPreferences("ble_device_status", Context.MODE_PRIVATE)
                    .edit();
            editor.putBoolean(deviceMacStr, binding);
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a read right after sees the new value.
            editor.apply();
        }
    }

    /**
     * Uses the application context to get the connectivity service; the result is true only when
     * an active network exists and reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                // 判断当前网络是否已经连接
                if (info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
