/*
 * Constraint block that places a composable 90.dp below its parent's top, with 30.dp margins from
 * both the start and end edges.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ThermostaticSeatTopStartEndConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 90.dp)
        scope.start.linkTo(scope.parent.start, 30.dp)
        scope.end.linkTo(scope.parent.end, 30.dp)
    }
}
