/*
 * Places a composable 13 dp below the parent's top and 269 dp in from its start, with no end
 * constraint.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object PreviewConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 13f.dp )
        scope.start.linkTo(scope.parent.start, 269f.dp)
    }
}
