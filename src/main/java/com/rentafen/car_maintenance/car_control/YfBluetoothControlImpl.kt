/*
 * Forwards this IBluetoothControl implementation's calls to the shared
 * BluetoothCarControlG06Repository instance and keeps no state of its own. AutoService registers
 * it so a ServiceLoader lookup can find it next to other implementations.
 */
package com.rentafen.car_maintenance.car_control

import androidx.lifecycle.LiveData
import com.lanrifen.commonservice.car.car_control.IBluetoothControl
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.rentafen.car_maintenance.repository.BluetoothCarControlG06Repository
import com.google.auto.service.AutoService

@AutoService(IBluetoothControl::class)
class YfBluetoothControlImpl : IBluetoothControl {

    override fun isAlive(): Boolean {
        // Liveness is read fresh from the repository's connection check on every call.
        return BluetoothCarControlG06Repository.instance.bluetoothConnection()
    }

    override fun calibrateBle(): LiveData<BletoothControlCallBack> {
        // Callers observe the returned LiveData for the calibration outcome.
        return BluetoothCarControlG06Repository.instance.calibration()
    }

    override fun name(): String {
        return "远峰蓝牙车控"
    }
}
