/*
 * Constraint block that places a composable 10.dp below its parent's top and 170.dp in from the
 * parent's start edge.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ThermostaticSeatTopStartOffsetConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 10.dp)
        scope.start.linkTo(scope.parent.start, 170.dp)
    }
}
