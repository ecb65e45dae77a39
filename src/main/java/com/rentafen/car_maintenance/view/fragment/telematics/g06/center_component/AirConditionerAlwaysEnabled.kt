/*
 * Supplies a boolean predicate whose every invocation returns true.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

internal object AirConditionerAlwaysEnabled : () -> Boolean {
    override fun invoke() = true
}
