/*
 * Places an item 228dp below the parent's top with 30dp start and end margins, lower than
 * ContentRowConstraints' 60dp.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object FooterRowConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 228.dp)
        scope.start.linkTo(scope.parent.start, 30.dp)
        scope.end.linkTo(scope.parent.end, 30.dp)
    }
}
