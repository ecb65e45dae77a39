/*
 * Supplies a constraint block that places an element between leftRef's end and rightRef's start,
 * with its top aligned to hourRef's top.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChargingViewHourStartConstraints(
    val leftRef: ConstrainedLayoutReference,
    val rightRef: ConstrainedLayoutReference,
    val hourRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        // Linking both start and end centres the element in that gap, because the default
        // horizontal bias is 0.5.
        start.linkTo(leftRef.end)
        end.linkTo(rightRef.start)
        top.linkTo(hourRef.top)
    }
}
