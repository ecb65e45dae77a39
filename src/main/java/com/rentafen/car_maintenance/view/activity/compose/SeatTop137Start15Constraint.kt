/*
 * Places a composable 137 dp below its parent's top and 15 dp in from its start; only these two
 * edges are linked.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal data object SeatTop137Start15Constraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(anchor = parent.top, margin = 137.dp)
            start.linkTo(anchor = parent.start, margin = 15.dp)
        }
    }
}
