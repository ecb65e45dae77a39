/*
 * Supplies a constraint block that places an element between rightRef's end and the parent's end,
 * with its top aligned to hourRef's top.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChargingViewHourEndConstraints(
    val rightRef: ConstrainedLayoutReference,
    val hourRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        end.linkTo(parent.end)
        start.linkTo(rightRef.end)
        top.linkTo(hourRef.top)
    }
}
