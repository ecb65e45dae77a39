/*
 * Forwards each press and release of the backward control to the view model, unchanged, as a
 * BACKWARD press status.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository

internal class BackwardPressListener(private val fragment: G06Spa2d0ParkingFragment) :
    (Boolean) -> Unit {
    override fun invoke(pressed: Boolean) {
        fragment.mViewModel.updatePressStatus(MqttSpaParkingG06Repository.SpaOpt.BACKWARD, pressed)
    }
}
