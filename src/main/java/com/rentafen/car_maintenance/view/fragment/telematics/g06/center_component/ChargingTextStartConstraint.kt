/*
 * Constraint block that places an element 5 dp after the end of the given reference and links its
 * top and bottom to that reference's edges, centering it vertically beside it.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChargingTextStartConstraint(
    private val textTopStart:ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(textTopStart.end,5.dp)
        constrainAs.top.linkTo(textTopStart.top)
        constrainAs.bottom.linkTo(textTopStart.bottom)
    }
}
