/*
 * Constraint block that aligns a view's start with the exit button's start and places it 20 dp
 * above the left button, so it moves with both references.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ExitAndLeftConstraints constructor(
    private val btnExit: ConstrainedLayoutReference,
    private val ibtLeft: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(btnExit.start)
        constraints.bottom.linkTo(ibtLeft.top, 20.dp)
    }
}
