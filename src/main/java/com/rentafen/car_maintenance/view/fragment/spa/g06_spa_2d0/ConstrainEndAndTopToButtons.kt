/*
 * Constraint block that puts an element's end 30 dp before ibtDown's start and aligns its top with
 * ibtRight's top, so it sits beside both buttons.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainEndAndTopToButtons(
    private val ibtDown: ConstrainedLayoutReference,
    private val ibtRight: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(ibtDown.start, 30.dp)
        scope.top.linkTo(ibtRight.top)
    }
}
