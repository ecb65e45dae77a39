/*
 * Constrains a hint item 50dp below the parent's top and 15dp from its start, and also links its
 * bottom to the parent's bottom.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class WeatherHintConstraints(
    private val allWeatherIsSelected: MutableState<Boolean>
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 50.dp)
        scope.start.linkTo(scope.parent.start, 15.dp)
        // The bottom margin reads allWeatherIsSelected on each call: 0dp when it is true, 15dp
        // otherwise.
        scope.bottom.linkTo(
            scope.parent.bottom,
            if (allWeatherIsSelected.value) 0.dp else 15.dp
        )
    }
}
