/*
 * Implements IBluetoothControl against BluetoothCarControlRepository, and is also registered with
 * AutoService. Liveness comes from the repository's connection-status LiveData, and calibration is
 * delegated.
 */
package com.rentafen.car_maintenance.car_control

import androidx.lifecycle.LiveData
import com.lanrifen.commonservice.car.car_control.IBluetoothControl
import com.lanrifen.commonservice.car.model.BletoothControlCallBack
import com.rentafen.car_maintenance.repository.BluetoothCarControlRepository
import com.google.auto.service.AutoService

@AutoService(IBluetoothControl::class)
class YgBluetoothControlImpl : IBluetoothControl {

    override fun isAlive(): Boolean {
        // Alive only when the status LiveData currently holds Successful. A null value before any
        // status is posted, or any other callback, counts as not alive.
        return BletoothControlCallBack.Successful == BluetoothCarControlRepository.instance.carConnectStatus().value
    }

    override fun calibrateBle(): LiveData<BletoothControlCallBack> {
        return BluetoothCarControlRepository.instance.calibrateBle()
    }

    override fun name(): String {
        return "银基蓝牙车控"
    }
}
