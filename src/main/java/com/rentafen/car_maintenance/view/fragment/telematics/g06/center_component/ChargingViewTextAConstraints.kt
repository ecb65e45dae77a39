/*
 * Supplies a constraint block that places an element between hourRef's end and textARef's start.
 * It is vertically centred on hourRef through links to both its top and its bottom.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChargingViewTextAConstraints(
    val hourRef: ConstrainedLayoutReference,
    val textARef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(hourRef.end)
        end.linkTo(textARef.start)
        top.linkTo(hourRef.top)
        bottom.linkTo(hourRef.bottom)
    }
}
