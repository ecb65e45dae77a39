/*
 * Sends each emitted map of control item statuses to one of two view model updates, chosen by
 * bleControlIsReady2SendCmd().
 */
package com.rentafen.car_maintenance.viewmodel

import com.rentafen.car_maintenance.data.CarControlStatus
import com.rentafen.car_maintenance.data.ui.CarControlItemType

import kotlinx.coroutines.flow.FlowCollector

internal class CarControlStatusCollector(
    val viewModel: CarMaintenanceTelematicsMainG05ViewModel
) : FlowCollector<Map<CarControlItemType, CarControlStatus>?> {

    override suspend fun emit(value: Map<CarControlItemType, CarControlStatus>?) {
        // A null map is passed on unchanged to either method.
        if (!viewModel.bleControlIsReady2SendCmd()) {
        viewModel.updateCarMessage(value)
        } else {
            viewModel.updateCarOtherMessage(value)
        }
    }
}
