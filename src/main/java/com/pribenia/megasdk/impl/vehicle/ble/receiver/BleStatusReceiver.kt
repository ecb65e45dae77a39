/*
 * Turns system Bluetooth broadcasts into BleState updates and connection-manager releases.
 * register builds one intent filter and attaches the single shared receiver to the application
 * context. unregister detaches it, and the registered flag keeps the two calls paired. Adapter
 * on/off changes are handled on a fresh thread. Bond changes are acted on only when the broadcast
 * device's address matches what the manager reports from getDeviceName. The remaining filtered
 * actions reach the else branch and are only logged.
 */
package com.pribenia.megasdk.impl.vehicle.ble.receiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import app.ble.channel.BleControlProvider
import app.ble.channel.BleNotifier
import app.ble.storage.AppLogger
import app.ble.storage.BleBondHelper
import app.util.AppContext
import com.pribenia.megasdk.api.vehicle.ble.BleState

internal object BleStatusReceiver {
    /**
     * Written only by register and unregister; register reads it to detach an existing
     * registration before attaching again.
     */
    var registered = false
    var tag = "BleService_BleStatusReceiver"
        private set

    private val bleStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                // The adapter state is handled off the main thread
                BluetoothAdapter.ACTION_STATE_CHANGED -> Thread {
                    // A missing extra yields 0. Any value other than STATE_ON or STATE_OFF, such
                    // as the turning-on and turning-off states, matches no branch and is ignored.
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        BluetoothAdapter.STATE_ON -> {
                            AppLogger.logInfo(tag, "ble switch changes to ON")
                            BleControlProvider.getManager().release()
                        }
                        BluetoothAdapter.STATE_OFF -> {
                            AppLogger.logInfo(tag, "ble switch changes to OFF")
                            // The state is set to DISCONNECTED before the disconnect notification
                            // is sent.
                            BleNotifier.updateState(BleState.DISCONNECTED)
                            BleNotifier.notifyDisconnected()
                        }
                    }
                }.start()
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    // The variable has a non-null type, so a broadcast without EXTRA_DEVICE throws
                    // at this assignment.
                    val device: BluetoothDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // Defaults to BOND_NONE, so a broadcast lacking the extra follows the
                    // BOND_NONE branch and releases the manager.
                    val state = intent.getIntExtra(
                        BluetoothDevice.EXTRA_BOND_STATE,
                        BluetoothDevice.BOND_NONE
                    )
                    // Bond events for other devices are dropped silently, without even the log
                    // line below.
                    if (isCurrentMac(device.address)) {
                        AppLogger.logInfo(
                            tag, "ACTION_BOND_STATE_CHANGED received state=" + BleBondHelper.getBondStateName(
                            device
                        ) + " mac= " + device.address
                        )
                        when (state) {
                            // 配对中
                            BluetoothDevice.BOND_BONDING -> {
                                AppLogger.logInfo(tag, "State received is BOND_BONDING. bonding.")
                                BleNotifier.updateState(BleState.BONDING)
                            }
                            // 配对成功
                            BluetoothDevice.BOND_BONDED -> {
                                AppLogger.logInfo(tag, "State received is BOND_BONDED. bond success.")
                                BleNotifier.updateState(BleState.BONDED)
                            }
                            // 配对取消、解除
                            BluetoothDevice.BOND_NONE -> {
                                AppLogger.logInfo(tag, "State received is BOND_NONE.")
                                BleNotifier.updateState(BleState.DISCONNECTED)
                                // The state is marked DISCONNECTED first, then the manager is
                                // released, as also happens when the adapter turns on.
                                BleControlProvider.getManager().release()
                            }
                            else -> {
                                AppLogger.logInfo(tag, "State is something else.")
                            }
                        }
                    }
                }
                else -> AppLogger.logInfo(tag, "other_action:${intent.action}")
            }
        }
    }

    fun register() {
        if (registered) {
            AppLogger.logInfo(tag, "BleStatusReceiver registered already,unregister first")
            // Because of this step, calling register twice leaves the receiver attached once
            // rather than twice.
            unregister()
        }
        val context = AppContext.getContext()
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        // Uses the context from AppContext, so unregister must obtain the same one to detach this
        // receiver.
        context.registerReceiver(bleStatusReceiver, filter)
        registered = true
        AppLogger.logInfo(tag,"BleStatusReceiver registered")
    }

    fun unregister() {
        val context = AppContext.getContext()
        if (registered) {
            try {
                context.unregisterReceiver(bleStatusReceiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                AppLogger.logError(tag, "unregister bleStatusReceiver error:${e.toString()}")
            }
            AppLogger.logInfo(tag, "BleStatusReceiver unRegistered")
            registered = false
        }
    }

    /**
     * 是否是当前连接的设备
     */
    private fun isCurrentMac(mac: String?): Boolean {
        val blutoothTemplateManager = BleControlProvider.getManager()
        // TextUtils.equals is true for two nulls or equal strings. The broadcast address is
        // compared against the manager's getDeviceName value.
        return TextUtils.equals(mac, blutoothTemplateManager.getDeviceName())
    }
}
