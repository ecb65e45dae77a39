/*
 * Fixed constraint block that sets a composable flush with the parent's top, with 15 dp start and
 * end margins, like the engine constraints when the flow is false.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object HandleMachineWallpaperLandscapeConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, margin = 0.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, margin = 15.dp)
        constrainScope.start.linkTo(constrainScope.parent.start, margin = 15.dp)
    }
}
