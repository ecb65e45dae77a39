package com.rentafen.car_maintenance.viewmodel

/**
 * Failed calls or a stopped looper leave both flows untouched.
 */
private suspend fun CarMaintenanceChargeViewModel.pollPileStatus() {
    val pileStatusResult = api.getPileStatus(pileId.toString())
    // code 0 means success; only publish while the looper is still running
    if (pileStatusResult.code == 0 && isLooper) {
        klPileStatus.value = pileStatusResult.data
        // Fresh status resets the button to None.
        chargeBtnStatus.value = CarMaintenanceChargeViewModel.ExecuteStatus.None
    }
}
