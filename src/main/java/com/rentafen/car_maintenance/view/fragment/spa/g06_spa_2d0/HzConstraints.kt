/*
 * Constraint block that pins a view to the parent's end edge, with its top level with ibtHz's top.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HzConstraints constructor(
    private val ibtHz: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.end.linkTo(constraints.parent.end)
        constraints.top.linkTo(ibtHz.top)
    }
}
