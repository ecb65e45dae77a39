/*
 * Constraint block for constrainAs: run on a ConstrainScope, it pins the element's top 57dp below
 * the parent's top and its start 15dp from the parent's start. It links no other edges.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Function1
import kotlin.jvm.internal.Lambda

/**
 * 约束 1：顶部距父布局 57dp，起始距父布局 15dp
 */
internal object HandleMachineWallpaperBodyConstraint_1_1_1_1 :
    Function1<ConstrainScope, Unit>,
    Lambda<Unit>(1) {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(
            anchor = p1.parent.top,
            margin = 57.0.dp
        )
        p1.start.linkTo(
            anchor = p1.parent.start,
            margin = 15.0.dp
        )
    }
}
