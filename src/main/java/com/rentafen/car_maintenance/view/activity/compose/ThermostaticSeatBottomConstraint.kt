/*
 * Pins a composable to all four sides of its parent in a ConstraintLayout and reads the shared
 * all-weather selection state to choose its bottom margin.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private class ThermostaticSeatBottomConstraint(private val allWeatherIsSelectedDelegate: MutableState<Boolean>) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 158.dp)
        scope.start.linkTo(scope.parent.start, 15.dp)
        scope.end.linkTo(scope.parent.end, 15.dp)
        // While all-weather is selected the bottom margin is 30.dp, otherwise 15.dp; the top,
        // start and end margins stay fixed.
        scope.bottom.linkTo(
            scope.parent.bottom,
            if (allWeatherIsSelectedDelegate.value) 30.dp else 15.dp
        )
    }
}
