/*
 * Resolves Bluetooth devices and reports adapter and bond state for BLE work. A MAC address is
 * turned into a BluetoothDevice through the system BluetoothManager, and connect wraps that device
 * in a GattConnection. Bond status is read either by searching the default adapter's bonded set or
 * by naming the device's bondState. The adapter checks return null or false when the platform has
 * no default adapter. The object keeps no state beyond its log tag, so its calls can come in any
 * order.
 */
package app.ble.storage

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import app.ble.storage.AppLogger
import app.util.AppContext
import com.beepiz.bluetooth.gattcoroutines.GattConnection

object BleBondHelper {
    private const val TAG = "BleDeviceUtils"

    // 通过 MAC 地址获取远程设备
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun getDeviceByMac(macAddress: String): BluetoothDevice {
        val bluetoothManager =
            AppContext.get().getSystemService(Context.BLUETOOTH_SERVICE)
                    as BluetoothManager
        // getRemoteDevice expects a colon-separated uppercase address and throws
        // IllegalArgumentException for any other form.
        return bluetoothManager.adapter.getRemoteDevice(macAddress)
    }

    fun isBonded(device: BluetoothDevice): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // A null adapter, a null set or an empty bonded set falls through to false. Devices are
        // matched by their address strings alone.
        bluetoothAdapter?.bondedDevices?.let { pairedDevices ->
            if (pairedDevices.isNotEmpty()) {
                pairedDevices.forEach {
                    if (TextUtils.equals(device.address, it.address)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * 返回 BLE 扫描器（若蓝牙不可用或 defaultAdapter 为空则返回 null）。
     */
    fun getBluetoothLeScanner(): BluetoothLeScanner? {
        AppLogger.logInfo(TAG, "getBluetoothLeScanner")

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            AppLogger.logError(TAG, "bluetooth_is_not_available")
            return null
        }
        return bluetoothAdapter.bluetoothLeScanner
    }

    fun connect(mac: String): GattConnection {
        return GattConnection(getDeviceByMac(mac))
    }

    fun getBondStateName(bluetoothDevice: BluetoothDevice?):String? {
        if (bluetoothDevice == null) {
            return "bleDevice is null"
        }
        // A null device yields a message string rather than null, and any bond value other than
        // the three constants maps to "unknown".
        return when (bluetoothDevice.bondState) {
            BluetoothDevice.BOND_NONE -> {
                "BOND_NONE"
            }
            BluetoothDevice.BOND_BONDING -> {
                "BOND_BONDING"
            }
            BluetoothDevice.BOND_BONDED -> {
                "BOND_BONDED"
            }
            else -> {
                "unknown"
            }
        }
    }

    fun isBluetoothEnabled(): Boolean {
        AppLogger.logInfo(TAG, "isBtEnabled")

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no default adapter, Bluetooth is reported as disabled rather than throwing.
        if (bluetoothAdapter == null) {
            AppLogger.logError(TAG, "bluetooth_is_not_available")
            return false
        }

        val isEnabled = bluetoothAdapter.isEnabled
        AppLogger.logInfo(TAG, "isBtEnabled=$isEnabled")
        return isEnabled
    }


}
