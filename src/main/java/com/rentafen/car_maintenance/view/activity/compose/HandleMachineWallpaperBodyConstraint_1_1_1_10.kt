/*
 * Constraint block that places the top 117dp below the parent's top and links both start and end
 * 15dp inside the parent. With both horizontal edges linked, the element sits between those two
 * margins.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Function1
import kotlin.jvm.internal.Lambda

/**
 * 约束 10：顶部距父布局 117dp，左右各距父布局 15dp
 */
internal object HandleMachineWallpaperBodyConstraint_1_1_1_10 :
    Function1<ConstrainScope, Unit>,
    Lambda<Unit>(1) {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(
            anchor = p1.parent.top,
            margin = 117.0.dp
        )
        p1.start.linkTo(
            anchor = p1.parent.start,
            margin = 15.0.dp
        )
        p1.end.linkTo(
            anchor = p1.parent.end,
            margin = 15.0.dp
        )
    }
}
