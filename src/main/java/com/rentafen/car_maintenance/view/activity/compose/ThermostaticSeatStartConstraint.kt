/*
 * Constraint block that keeps a composable's top flush with its parent's top and sets its start
 * edge 76.dp in from the parent's start.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ThermostaticSeatStartConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 0.dp)
        scope.start.linkTo(scope.parent.start, 76.dp)
    }
}
