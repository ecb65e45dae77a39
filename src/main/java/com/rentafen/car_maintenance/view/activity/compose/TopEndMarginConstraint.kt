/*
 * Pins a composable 39.5 dp below its parent's top and 30 dp from its parent's end edge.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopEndMarginConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top, margin = 39.5.dp)
            end.linkTo(parent.end, margin = 30.dp)
        }
    }
}
