/*
 * Anchors a composable 15 dp below its parent's top and 15 dp from its start edge; its end and
 * bottom are left unconstrained.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartMarginConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, margin = 15.dp)
            start.linkTo(parent.start, margin = 15.dp)
        }
    }
}
