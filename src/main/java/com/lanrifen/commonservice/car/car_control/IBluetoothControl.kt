/*
 * Defines a pluggable Bluetooth control that the manager discovers, probes with isAlive, then asks
 * to calibrate.
 */
package com.lanrifen.commonservice.car.car_control

import androidx.lifecycle.LiveData

import com.lanrifen.commonservice.car.model.BletoothControlCallBack

interface IBluetoothControl {
    fun name(): String
    fun isAlive(): Boolean

    fun calibrateBle(): LiveData<BletoothControlCallBack>
}
