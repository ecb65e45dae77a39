package com.rentafen.car_maintenance.charging

internal class BluetoothButtonClick(private val activity: CarMaintenanceChargeActionActivity) :
    () -> Unit {
    /**
     * Connects to the pile over Bluetooth; the view model does nothing while already connected.
     */
    override fun invoke() {
        activity.viewModel.clickBleBtn()
    }
}
