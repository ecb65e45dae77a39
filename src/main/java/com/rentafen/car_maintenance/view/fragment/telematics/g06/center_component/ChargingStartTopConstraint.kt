/*
 * Constraint block that anchors an element to its parent's top-start corner, linking only its
 * start and top edges.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.constraintlayout.compose.ConstrainScope

internal object ChargingStartTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
