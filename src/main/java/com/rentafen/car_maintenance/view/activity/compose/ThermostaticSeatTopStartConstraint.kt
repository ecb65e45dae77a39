/*
 * Constraint block that places a composable 20.dp below its parent's top and 15.dp in from the
 * parent's start edge.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ThermostaticSeatTopStartConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 20.dp)
        scope.start.linkTo(scope.parent.start, 15.dp)
    }
}
