/*
 * Passes each car-control status map to updateCarMessage, but only while the view model's
 * Bluetooth link reports connected. Maps that arrive while disconnected are dropped.
 */
package com.rentafen.car_maintenance.viewmodel

import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import kotlinx.coroutines.flow.FlowCollector

class MainG06BluetoothStateCollector(
    private val viewModel: CarMaintenanceTelematicsMainG06ViewModel
) : FlowCollector<Map<CarControlItemType, CarControlStatus>?> {

    override suspend fun emit(value: Map<CarControlItemType, CarControlStatus>?) {
        if (viewModel.carControlBluetooth.bluetoothConnection()) {
            viewModel.updateCarMessage(value)
        }
    }
}
