/*
 * Constraint block that centers an element horizontally across its parent and pins its bottom edge
 * 11 dp above the parent's bottom.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ChargingBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 11.dp)
    }
}
