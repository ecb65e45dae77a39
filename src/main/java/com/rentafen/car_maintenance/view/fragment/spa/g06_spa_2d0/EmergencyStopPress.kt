/*
 * Handles the emergency-stop button: a press reports a pressed-then-released pulse for
 * EMERGENCY_STOP to the view model, then asks the user to confirm ending remote parking; a release
 * is ignored.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository

private class EmergencyStopPress(
    private val fragment: G06Spa2d0ParkingFragment
) : (Boolean) -> Unit {
    override fun invoke(pressed: Boolean) {
        if (pressed) {
            fragment.mViewModel.updatePressStatus(MqttSpaParkingG06Repository.SpaOpt.EMERGENCY_STOP, true)
            fragment.mViewModel.updatePressStatus(MqttSpaParkingG06Repository.SpaOpt.EMERGENCY_STOP, false)
            // The two-button dialog's choice is handled by UnderCarPowerOffDialogHandler, not
            // here.
            DialogUtil.show2LineAlertDialog(
                fragment.requireActivity(),
                "结束远程泊车", 0,
                "结束远程泊车后，车辆会自动下电并锁车。",
                "继续泊车", "下电并锁车",
                UnderCarPowerOffDialogHandler(fragment)
            )
        }
    }
}
