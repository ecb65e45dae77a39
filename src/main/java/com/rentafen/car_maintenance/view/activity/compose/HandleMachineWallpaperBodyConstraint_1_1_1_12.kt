/*
 * Constraint block that pins an element's top 602dp below the parent's top and its start 166dp
 * from the parent's start. It links only these two edges, so the element's size comes from its own
 * modifiers.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Function1
import kotlin.jvm.internal.Lambda

/**
 * 约束 12：顶部距父布局 602dp，起始距父布局 166dp
 */
internal object HandleMachineWallpaperBodyConstraint_1_1_1_12 :
    Function1<ConstrainScope, Unit>,
    Lambda<Unit>(1) {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(
            anchor = p1.parent.top,
            margin = 602.0.dp
        )
        p1.start.linkTo(
            anchor = p1.parent.start,
            margin = 166.0.dp
        )
    }
}
