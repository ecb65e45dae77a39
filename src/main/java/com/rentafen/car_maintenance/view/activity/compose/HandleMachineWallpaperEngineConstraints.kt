/*
 * Constraint block that pins a composable to the parent's top, start and end. It reads the flow's
 * current value on each call: true gives a 292 dp top margin and false gives none, while the side
 * margins stay 15 dp.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class HandleMachineWallpaperEngineConstraints(private val screenStatus: MutableStateFlow<Boolean>): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, margin = if (screenStatus.value) 292.dp else 0.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, margin = if (screenStatus.value) 15.dp else 15.dp)
        constrainScope.start.linkTo(constrainScope.parent.start, margin = if (screenStatus.value) 15.dp else 15.dp)
    }
}
