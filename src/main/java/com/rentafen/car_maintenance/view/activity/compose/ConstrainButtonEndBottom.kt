/*
 * Anchors an element to the parent's bottom-end corner, 15dp in from the end and 34dp above the
 * bottom, as a reusable ConstrainScope block.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainButtonEndBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.end.linkTo(
            anchor = constrainScope.parent.end,
            margin = 15.dp,
        )
        constrainScope.bottom.linkTo(anchor = constrainScope.parent.bottom, margin = 34.dp)
    }
}
