/*
 * Constraint block that places an element 57dp below the parent's top and 157dp in from the
 * parent's start edge.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object WallpaperTopStartConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(parent.top, margin = 57.dp)
            start.linkTo(parent.start, margin = 157.dp)
        }
    }
}
