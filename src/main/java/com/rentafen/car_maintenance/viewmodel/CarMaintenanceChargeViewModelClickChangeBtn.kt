/*
 * Decides what a charge button click does from the pile status, and shows only failures on the
 * button.
 */
package com.rentafen.car_maintenance.viewmodel

import com.rentafen.car_maintenance.data.KlPileStatus
import com.rentafen.car_maintenance.data.KlPileStatusEnum

/**
 * vm点击充电事件
 * @param klPileStatus KlPileStatus
 */
private suspend fun CarMaintenanceChargeViewModel.handleClickChangeBtn(klPileStatus: KlPileStatus) {
    // A free pile with a gun, or a finished session, starts charging; every other status stops it.
    val result = if (klPileStatus.status == KlPileStatusEnum.PileFreeHasGun.value ||
        klPileStatus.status == KlPileStatusEnum.PileChargingEnd.value) {
        startCharge()
    } else {
        stopCharge()
    }
    if (result is CarMaintenanceChargeViewModel.ExecuteStatus.Failed) {
        chargeBtnStatus.value = result
    }
}
