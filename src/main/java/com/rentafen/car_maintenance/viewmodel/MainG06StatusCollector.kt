/*
 * Applies status maps only while netIsWork() is true. When Bluetooth is disconnected the map goes
 * to updateCarMessage, otherwise to updateCarOtherMessage. After that, every emission may seed
 * _freshDataStatus, whether or not the network check passed.
 */
package com.rentafen.car_maintenance.viewmodel

import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import kotlinx.coroutines.flow.FlowCollector

class MainG06StatusCollector(
    private val viewModel: CarMaintenanceTelematicsMainG06ViewModel
) : FlowCollector<Map<CarControlItemType, CarControlStatus>?> {

    override suspend fun emit(value: Map<CarControlItemType, CarControlStatus>?) {
        if (viewModel.netIsWork()) {
            if (!viewModel.carControlBluetooth.bluetoothConnection()) {
                viewModel.updateCarMessage(value)
            } else {
                viewModel.updateCarOtherMessage(value)
            }
        }
        CommonSimpleLog.i(viewModel.TAG, "车况: --->${viewModel._freshDataStatus.value}", "flyme")
        // The status is set only while it is negative. For example, -1 followed by a null map
        // becomes 1. The next emission then sees 1, which is not below 0, so the status stays as
        // it is.
        if (viewModel._freshDataStatus.value.toInt() < 0) {
            viewModel._freshDataStatus.value = if (value == null) 1 else 0
            CommonSimpleLog.i(viewModel.TAG, "_freshDataStatus:${viewModel._freshDataStatus.value}", "flyme")
        }
    }
}
