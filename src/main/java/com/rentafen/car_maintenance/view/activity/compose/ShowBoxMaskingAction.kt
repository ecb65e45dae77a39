/*
 * Supplies a no-argument callback whose invoke does nothing when called.
 */
package com.rentafen.car_maintenance.view.activity.compose

internal data object ShowBoxMaskingAction : () -> Unit {
    override fun invoke() {
    }
}
