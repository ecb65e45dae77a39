/*
 * Constraint block that aligns a composable's top and start edges exactly with its parent's, using
 * zero margins on both.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ThermostaticSeatTopStartZeroConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 0.dp)
        scope.start.linkTo(scope.parent.start, 0.dp)
    }
}
