/*
 * Constraint block that aligns a view's start with the exit button and pins its bottom 10 dp above
 * the parent's bottom edge.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ExitBottomConstraints constructor(
    private val btnExit: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(btnExit.start)
        constraints.bottom.linkTo(constraints.parent.bottom, 10.dp)
    }
}
