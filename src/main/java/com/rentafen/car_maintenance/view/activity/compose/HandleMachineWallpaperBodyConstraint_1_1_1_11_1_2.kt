/*
 * Constraint block that HandleMachineWallpaperView6 uses for its warning text. It puts the text's
 * top 7dp below the parent's top and its start 35dp from the parent's start.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Function1
import kotlin.jvm.internal.Lambda

/**
 * 约束 11-2：顶部距父布局 7dp，起始距父布局 35dp
 */
internal object HandleMachineWallpaperBodyConstraint_1_1_1_11_1_2 :
    Function1<ConstrainScope, Unit>,
    Lambda<Unit>(1) {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(
            anchor = p1.parent.top,
            margin = 7.0.dp
        )
        p1.start.linkTo(
            anchor = p1.parent.start,
            margin = 35.0.dp
        )
    }
}
