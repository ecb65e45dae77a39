/*
 * Anchors an element to the parent's bottom-start corner, 15dp in from the start and 40dp above
 * the bottom, as a reusable ConstrainScope block.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainButtonStartBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = 15.dp,
        )
        constrainScope.bottom.linkTo(
            anchor = constrainScope.parent.bottom,
            margin = 40.dp,
        )
    }
}
