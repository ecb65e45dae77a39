package com.quariria.key.tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class BleTool {
    private BleTool() {
    }

    private static BluetoothAdapter adapter(Context context) {
        if (context == null) return BluetoothAdapter.getDefaultAdapter();
        BluetoothManager m = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return m == null ? null : m.getAdapter();
    }

    public static boolean isBleSDKSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isBleSupport(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBleEnable(Context context) {
        BluetoothAdapter a = adapter(context);
        return a != null && a.isEnabled();
    }

    public static boolean isBleNotEnable(Context context) {
        return !isBleEnable(context);
    }

    /** Null while Bluetooth is off or absent. */
    public static BluetoothLeScanner getBluetoothLeScanner(Context context) {
        BluetoothAdapter a = adapter(context);
        return a == null || !a.isEnabled() ? null : a.getBluetoothLeScanner();
    }
}
