/*
 * Anchors an item to the parent's start with no margin and 18dp below the parent's top.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object OffsetTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 0.dp)
        scope.top.linkTo(scope.parent.top, 18.dp)
    }
}
