/*
 * Pins an item 58dp below the parent's top and 11dp from its start; no end or bottom link is set.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ImageConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 58.dp)
        scope.start.linkTo(scope.parent.start, 11.dp)
    }
}
