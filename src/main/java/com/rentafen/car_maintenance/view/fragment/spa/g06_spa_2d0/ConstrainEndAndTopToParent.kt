/*
 * Pins an element's end to the parent's end and sets its top 2.5 dp below the parent's top.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainEndAndTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top, 2.5.dp)

    }
}
