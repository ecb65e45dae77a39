/*
 * Places a composable 25 dp below the parent's top and 15 dp in from its start edge; only top and
 * start are constrained.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

//title
internal object TitleConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 25F.dp)
        scope.start.linkTo(scope.parent.start, 15F.dp)
    }
}
