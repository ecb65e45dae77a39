/*
 * Constraint block that places a view 30 dp after the left button's end and 10 dp above the
 * parent's bottom edge.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class LeftBottomConstraints(
    private val ibtLeft: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(ibtLeft.end, 30.dp)
        constraints.bottom.linkTo(constraints.parent.bottom, 10.dp)
    }
}
