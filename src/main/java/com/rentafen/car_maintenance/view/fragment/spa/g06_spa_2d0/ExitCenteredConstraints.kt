/*
 * Constraint block that centres a view horizontally in the parent and matches the exit button's
 * top and bottom, so the view sits on the same row as that button.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ExitCenteredConstraints constructor(
    private val btnExit: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
        constraints.top.linkTo(btnExit.top)
        constraints.bottom.linkTo(btnExit.bottom)
    }
}
