/*
 * Turns a Bluetooth request result into the charge button state, restarting status polling first
 * on both success and failure.
 */
package com.rentafen.car_maintenance.viewmodel

import com.lanrifen.connection.bluetooth_pile_control.basics.request.RequestResult

private suspend fun CarMaintenanceChargeViewModel.handleChangeChargeStatusResult(requestResult: RequestResult) {
    if (requestResult == RequestResult.Success) {
        startStatusLooper()
        chargeBtnStatus.value = CarMaintenanceChargeViewModel.ExecuteStatus.Success
    } else if (requestResult == RequestResult.Failure) {
        startStatusLooper()
        chargeBtnStatus.value = CarMaintenanceChargeViewModel.ExecuteStatus.Failed("蓝牙执行失败")
    }
}
