/*
 * Places a composable 189 dp below the parent's top and constrains it on both sides, 38 dp from
 * the start and 37 dp from the end.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object LowerPanelConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 189f.dp)
        scope.start.linkTo(scope.parent.start, 38f.dp)
        scope.end.linkTo(scope.parent.end, 37f.dp)
    }
}
