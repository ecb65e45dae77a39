/*
 * Watches adapter state broadcasts and logs every action and each of the four on/off transition
 * states. Only the fully off state goes further: it tells the shared connector pool that Bluetooth
 * is off.
 */
package com.quariria.key.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.components.implementation.log.LogUtils;

public class BleSwitchReceiver extends BroadcastReceiver {
    private boolean enabled = false;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both arguments are dereferenced below, so a null one ends handling early.
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();

        LogUtils.d(BleSwitchReceiver.class, "action:" + action);

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing state extra yields 0, which matches none of the cases below, so such a
            // broadcast is only logged.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    LogUtils.d(BleSwitchReceiver.class, "blueState: STATE_TURNING_ON");
                    break;
                case BluetoothAdapter.STATE_ON:
                    LogUtils.d(BleSwitchReceiver.class, "blueState: STATE_ON");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    LogUtils.d(BleSwitchReceiver.class, "blueState: STATE_TURNING_OFF");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    LogUtils.d(BleSwitchReceiver.class, "blueState: STATE_OFF");
                    // Only STATE_OFF reaches the pool. The turning states and STATE_ON stop at
                    // logging, and any other value falls through the switch with no effect.
                    BleConnectorPool.getInstance().notifyBluetoothOff();
                    break;
            }
        }
    }
}
