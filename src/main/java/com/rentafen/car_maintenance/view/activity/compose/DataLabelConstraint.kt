/*
 * Pins a composable 41.5 dp below its parent's top and flush with its start;
 * ConstraintLayoutContent applies it to the second text label.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal data object DataLabelConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(anchor = parent.top, margin = 41.5f.dp)
            start.linkTo(anchor = parent.start, margin = 0.dp)
        }
    }
}
