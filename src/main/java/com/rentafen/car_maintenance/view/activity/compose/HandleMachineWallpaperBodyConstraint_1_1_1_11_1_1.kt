/*
 * Constraint block that HandleMachineWallpaperView6 uses for its warning icon. It puts the icon's
 * top 5dp below the parent's top and its start 10dp from the parent's start.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Function1
import kotlin.jvm.internal.Lambda

/**
 * 约束 11-1：顶部距父布局 5dp，起始距父布局 10dp
 */
internal object HandleMachineWallpaperBodyConstraint_1_1_1_11_1_1 :
    Function1<ConstrainScope, Unit>,
    Lambda<Unit>(1) {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(
            anchor = p1.parent.top,
            margin = 5.0.dp
        )
        p1.start.linkTo(
            anchor = p1.parent.start,
            margin = 10.0.dp
        )
    }
}
