/*
 * Passes every press and release of the left control straight to the view model as the LEFT
 * option's state.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import com.rentafen.car_maintenance.repository.MqttSpaParkingG06Repository

private class LeftPressListener(
    private val fragment: G06Spa2d0ParkingFragment
) : (Boolean) -> Unit {
    override fun invoke(pressed: Boolean) {
        fragment.mViewModel.updatePressStatus(MqttSpaParkingG06Repository.SpaOpt.LEFT, pressed)
    }
}
