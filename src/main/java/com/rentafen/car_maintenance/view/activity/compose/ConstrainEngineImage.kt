/*
 * Places an element by fixed offsets from the parent's top and start edges only, as a reusable
 * ConstrainScope block, so its position does not depend on the parent's size.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

//引擎图片约束：距父布局顶部658dp，距起始边160dp
object ConstrainEngineImage : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(
            constrainScope.parent.top,
            658.dp,
        )
        constrainScope.start.linkTo(
            constrainScope.parent.start,
            160.dp,
        )
    }

}
