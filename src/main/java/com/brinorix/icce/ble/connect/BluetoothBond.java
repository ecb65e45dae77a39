package com.brinorix.icce.ble.connect;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brinorix.common.utils.LogUtils;

/** Watches pairing of BLE devices and removes bonds. */
public class BluetoothBond {

    public interface BluetoothPairListener {
        /** action: the system broadcast; stateCode: the bond state or the pairing variant. */
        void onPairCode(String action, String deviceName, int stateCode);
    }

    private final Context context;
    private final BluetoothPairListener listener;
    private BroadcastReceiver receiver;

    public BluetoothBond(Context context, BluetoothPairListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void register() {
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = device == null ? null : device.getName();
                int code = BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())
                        ? intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, -1)
                        : intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                listener.onPairCode(intent.getAction(), name, code);
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiver = null;
        }
    }

    /** Removes the system bond through the hidden BluetoothDevice.removeBond(). */
    public static boolean removeBond(BluetoothDevice device) {
        if (device == null) return false;
        try {
            Object r = BluetoothDevice.class.getMethod("removeBond").invoke(device);
            return Boolean.TRUE.equals(r);
        } catch (Exception e) {
            LogUtils.exception("BluetoothBond", "removeBond", e);
            return false;
        }
    }
}
