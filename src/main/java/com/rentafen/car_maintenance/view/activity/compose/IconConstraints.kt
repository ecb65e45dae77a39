/*
 * Places a composable 14 dp below the parent's top and 60 dp from its start, the same start inset
 * as SubtitleConstraints.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object IconConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 14f.dp)
        scope.start.linkTo(scope.parent.start, 60f.dp)
    }
}
