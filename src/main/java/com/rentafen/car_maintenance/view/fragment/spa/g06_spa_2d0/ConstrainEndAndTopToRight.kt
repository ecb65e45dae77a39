/*
 * Pins an element's end to the parent's end and aligns its top with ibtRight's top, so both begin
 * at one height.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainEndAndTopToRight(private val ibtRight: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(ibtRight.top)
    }
}
