/*
 * Supplies a constraint block that places an element between textARef's end and powerRef's start.
 * It is vertically centred on hourRef through both top and bottom links, so it shares a row with
 * elements placed by ChargingViewTextAConstraints.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChargingViewTextPowerConstraints(
    val textARef: ConstrainedLayoutReference,
    val powerRef: ConstrainedLayoutReference,
    val hourRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(textARef.end)
        end.linkTo(powerRef.start)
        top.linkTo(hourRef.top)
        bottom.linkTo(hourRef.bottom)
    }
}
