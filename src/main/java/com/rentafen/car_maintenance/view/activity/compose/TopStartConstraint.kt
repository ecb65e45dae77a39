/*
 * Provides a ConstraintLayout constraint that pins an element 19.5dp below the parent's top and
 * 265dp in from its start edge, with no end or bottom link.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 距父布局顶部19.5dp、起始边265dp的位置约束
 */
internal object TopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(
            constrainScope.parent.top,
            19.5.dp
        )
        constrainScope.start.linkTo(
            constrainScope.parent.start,
            265.dp
        )
    }
}
