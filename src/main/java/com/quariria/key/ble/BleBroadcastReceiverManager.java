/*
 * Registers and unregisters two Bluetooth broadcast receivers held by a lazily created singleton:
 * one for adapter state changes, one for bond-state and pairing-request events. Each receiver
 * carries an enabled flag. The register methods check it first and the unregister methods check it
 * before removing, so repeated calls skip a receiver already in the wanted state. The
 * adapter-state receiver goes through the application context from InitBusiness, and the bond
 * receiver through the context held by AppDependencyRegistry. Each is unregistered through that
 * same source.
 */
package com.quariria.key.ble;

import android.content.Context;
import android.content.IntentFilter;

import com.quariria.key.ble.receiver.BleBondReceiver;
import com.quariria.key.ble.receiver.BleSwitchReceiver;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.implementation.log.LogUtils;

public class BleBroadcastReceiverManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile BleBroadcastReceiverManager instance = null;
    private BleSwitchReceiver bleSwitchReceiver = new BleSwitchReceiver();
    private BleBondReceiver bondReceiver = new BleBondReceiver();

    private BleBroadcastReceiverManager() {
    }

    public static BleBroadcastReceiverManager getInstance() {
        if (instance == null) {
            synchronized (BleBroadcastReceiverManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (instance == null) {
                    instance = new BleBroadcastReceiverManager();
                }
            }
        }
        return instance;
    }

    public final void registerBleSwitchReceiver() {
        // The field starts non-null, so normally the existing receiver and its enabled flag are
        // reused; a new receiver is built only if it was null.
        if (this.bleSwitchReceiver == null) {
            this.bleSwitchReceiver = new BleSwitchReceiver();
        }
        if (!this.bleSwitchReceiver.isEnabled()) {
            IntentFilter intentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
            // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY, which places this receiver early for
            // ordered broadcasts.
            intentFilter.setPriority(1000);
            LogUtils.d("BleBroadcastReceiverManager", "registerBleSwitchReceiver");
            try {
                Context context = InitBusiness.getContext();
                // With no context nothing is registered and the flag stays false, so a later call
                // tries again.
                if (context != null) {
                    this.bleSwitchReceiver.setEnabled(true);
                    context.getApplicationContext().registerReceiver(this.bleSwitchReceiver, intentFilter);
                }
            } catch (Exception e) {
                LogUtils.e("BleBroadcastReceiverManager", "catch error when register BleSwitchReceiver : " + e.getCause());
            }
        }
    }

    public final void unregisterBleSwitchReceiver() {
        try {
            if (this.bleSwitchReceiver != null && this.bleSwitchReceiver.isEnabled()) {
                Context context = InitBusiness.getContext();
                if (context != null) {
                    // Unregisters through the application context, the same one registration used,
                    // so the receiver is found.
                    context.getApplicationContext().unregisterReceiver(this.bleSwitchReceiver);
                    this.bleSwitchReceiver.setEnabled(false);
                }
            }
        } catch (Exception e) {
            LogUtils.e("BleBroadcastReceiverManager", "catch error when unregister BleSwitchReceiver : " + e.getCause());
        }
    }

    public final void registerBondReceiver() {
        if (this.bondReceiver == null) {
            this.bondReceiver = new BleBondReceiver();
        }
        if (!this.bondReceiver.isEnabled()) {
            Context context = AppDependencyRegistry.getInstance().getContext();
            if (context != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
                intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
                intentFilter.setPriority(1000);
                this.bondReceiver.setEnabled(true);
                context.registerReceiver(this.bondReceiver, intentFilter);
            }
        }
    }

    public final void unregisterBondReceiver() {
        if (this.bondReceiver != null) {
            Context context = AppDependencyRegistry.getInstance().getContext();
            // The flag is tested only when a context exists; with no context the receiver stays
            // registered and marked enabled.
            if (context != null && this.bondReceiver.isEnabled()) {
                this.bondReceiver.setEnabled(false);
                context.unregisterReceiver(this.bondReceiver);
            }
        }
    }
}
