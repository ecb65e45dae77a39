/*
 * Supplies a zero-argument action whose call has no effect.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

internal object ChargingViewNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
