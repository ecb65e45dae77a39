/*
 * Links both the start and the end to the parent, which centres the element horizontally, and pins
 * its top to the parent's top.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainParentStartEndTop : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
    }
}
