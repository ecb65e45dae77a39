/*
 * Listens for Bluetooth device broadcasts. For each broadcast that carries a device extra and a
 * non-empty action, it obtains the shared connector pool instance.
 */
package com.quariria.key.ble.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.quariria.key.ble.BleConnectorPool;

public final class BleBondReceiver extends BroadcastReceiver {
    private boolean enabled = false;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String action = intent.getAction();
        // Broadcasts that lack the device extra or an action are dropped before the pool is
        // touched.
        if (device == null || TextUtils.isEmpty(action)) {
            return;
        }
        BleConnectorPool.getInstance();
    }
}
