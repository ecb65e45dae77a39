/*
 * Pins a composable 71.53 dp below its parent's top edge and 34 dp in from the parent's start
 * edge.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ButtonConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 71.53F.dp)
        scope.start.linkTo(scope.parent.start, 34F.dp)
    }
}
