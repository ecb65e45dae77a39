/*
 * Places a composable 43 dp below the parent's top and 60 dp from its start edge, with only those
 * two edges linked.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object SubtitleConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 43F.dp)
        scope.start.linkTo(scope.parent.start, 60F.dp)
    }
}
