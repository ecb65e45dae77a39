/*
 * Puts the time-range label 17 dp below its parent's top and flush with its start;
 * ConstraintLayoutContent uses it for its first text.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal data object TimeLabelConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(anchor = parent.top, margin = 17.dp)
            start.linkTo(anchor = parent.start, margin = 0.dp)
        }
    }
}
