/*
 * Forwards a no-argument click to the activity view model's clickChangeBtn.
 */
package com.rentafen.car_maintenance.charging

internal class ChangeChargeClick(private val activity: CarMaintenanceChargeActionActivity) :
    () -> Unit {
    override fun invoke() {
        activity.viewModel.clickChangeBtn()
    }
}
