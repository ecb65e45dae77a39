/*
 * Links a composable's top, start and end to its parent with zero margins, the same three links
 * NotShowBoxMaskingConstraint makes.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal data object ShowBoxMaskingConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(anchor = parent.top, margin = 0.dp)
            start.linkTo(anchor = parent.start, margin = 0.dp)
            end.linkTo(anchor = parent.end, margin = 0.dp)
        }
    }
}
