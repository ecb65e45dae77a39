package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository

internal class ReleaseEmergencyStopAndExit(private val fragment: G06Spa2d0ParkingFragment) :
    (Boolean) -> Unit {
    override fun invoke(pressed: Boolean) {
        // Only a press acts; a release does nothing, so leaving cannot fire twice.
        if (pressed) {
            // Send a press followed by a release of the emergency stop before leaving
            MqttSpaParkingG06Repository.SpaOpt.EMERGENCY_STOP.also {
                fragment.mViewModel.updatePressStatus(it, true)
                fragment.mViewModel.updatePressStatus(it, false)
            }
            // Goes back only after both the press and the release have been sent.
            fragment.requireActivity().onBackPressed()
        }
    }
}
