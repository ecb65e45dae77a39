/*
 * Anchors an item 15dp below the parent's top and to the parent's start with a -5dp margin.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object OffsetStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 15.dp)
        scope.start.linkTo(scope.parent.start, (-5).dp)
    }
}
