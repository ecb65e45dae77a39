/*
 * Pins an element to the parent's top-start corner by linking its start and top to the parent's
 * edges.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainStartAndTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
    }
}
