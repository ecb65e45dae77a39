package net.fennora.sytaren.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import net.fennora.sytaren.common.base.MainApplication;

/**
 * State of the phone's Bluetooth: switched on, and whether a car is connected as audio (A2DP) or
 * as hands-free (headset). Without the connect permission every question answers false.
 */
@SuppressLint("MissingPermission")
public class BluetoothUtil {

    private static final String TAG = "BluetoothUtil";

    private BluetoothUtil() {
    }

    @Nullable
    public static BluetoothAdapter getDefaultBluetoothAdapter() {
        try {
            return BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            L.e(TAG, e);
            return null;
        }
    }

    /**
     * Whether the app may talk to connected devices (always, before Android 12).
     */
    public static boolean hasBluetoothConnectedPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        Context context = MainApplication.getInstance();
        return context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isBlueToothOpen() {
        BluetoothAdapter adapter = getDefaultBluetoothAdapter();
        if (adapter == null || !hasBluetoothConnectedPermission()) {
            return false;
        }
        try {
            return adapter.isEnabled();
        } catch (Exception e) {
            L.e(TAG, e);
            return false;
        }
    }

    public static boolean isBlueToothA2DPConnected() {
        return isProfileConnected(BluetoothProfile.A2DP);
    }

    public static boolean isBlueToothHeadsetConnected() {
        return isProfileConnected(BluetoothProfile.HEADSET);
    }

    public static boolean isBlueToothA2DPConnectedOrHeadsetConnected() {
        return isBlueToothA2DPConnected() || isBlueToothHeadsetConnected();
    }

    /**
     * The phone's Bluetooth name, or "" when it cannot be read.
     */
    public static String getBlueToothAdapterName() {
        BluetoothAdapter adapter = getDefaultBluetoothAdapter();
        if (adapter == null || !hasBluetoothConnectedPermission()) {
            return "";
        }
        try {
            String name = adapter.getName();
            return name == null ? "" : name;
        } catch (Exception e) {
            L.e(TAG, e);
            return "";
        }
    }

    /**
     * Name and address of a device, for logs.
     */
    public static String toStr(@Nullable BluetoothDevice device) {
        if (device == null) {
            return "null";
        }
        String name = null;
        if (hasBluetoothConnectedPermission()) {
            try {
                name = device.getName();
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
        return "{name:" + name + ", address:" + device.getAddress() + "}";
    }

    private static boolean isProfileConnected(int profile) {
        BluetoothAdapter adapter = getDefaultBluetoothAdapter();
        if (adapter == null || !hasBluetoothConnectedPermission()) {
            return false;
        }
        try {
            return adapter.isEnabled()
                    && adapter.getProfileConnectionState(profile) == BluetoothProfile.STATE_CONNECTED;
        } catch (Exception e) {
            L.e(TAG, e);
            return false;
        }
    }
}
