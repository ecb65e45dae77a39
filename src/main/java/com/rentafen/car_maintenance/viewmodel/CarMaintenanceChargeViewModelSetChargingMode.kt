/*
 * Handles the Bluetooth reply to a charging-mode command by resuming a waiting coroutine with an
 * execution status. On success, it also sends the mode to the server and reports the outcome
 * through ChargePileHelper.
 */
package com.rentafen.car_maintenance.viewmodel

import com.lanrifen.common.utils.ChargePileHelper
import com.lanrifen.connection.bluetooth_pile_control.basics.request.RequestResult
import com.rentafen.car_maintenance.data.request.RequestChargeMode

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private suspend fun CarMaintenanceChargeViewModel.handleSetChargingModeResult(
    requestResult: RequestResult,
    conf: Continuation<CarMaintenanceChargeViewModel.ExecuteStatus>
) {
    // Results other than Success or Failure do not resume conf here.
    when (requestResult) {
        RequestResult.Success -> {
            val result = api.setChargingMode(
                RequestChargeMode(
                    pileId, 2
                )
            )
            val status = maybeDoLooper(result)
            if (status is CarMaintenanceChargeViewModel.ExecuteStatus.Failed) {
                // A failure reports this pile's id, and a success reports -1 instead.
                ChargePileHelper.uploadBleModelFail(pileId)
            } else if (status is CarMaintenanceChargeViewModel.ExecuteStatus.Success) {
                ChargePileHelper.uploadBleModelFail(-1)
            }
            // A continuation may be resumed only once, because resuming it again throws.
            conf.resume(status)
        }

        RequestResult.Failure -> {
            conf.resume(CarMaintenanceChargeViewModel.ExecuteStatus.Failed("蓝牙指令执行失败"))
        }

        else -> {}
    }
}
