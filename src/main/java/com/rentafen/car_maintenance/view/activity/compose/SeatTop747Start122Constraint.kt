/*
 * Places a composable 747.5 dp below its parent's top and 122 dp in from its start; only these two
 * edges are linked.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal data object SeatTop747Start122Constraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(anchor = parent.top, margin = 747.5f.dp)
            start.linkTo(anchor = parent.start, margin = 122.dp)
        }
    }
}
