/*
 * A single shared constraint that pins a child 10dp in from the parent's end and 10dp up from its
 * bottom, using no activity state.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EndBottomLinkConstraint : (ConstrainScope) -> Unit {
    override fun invoke(
        it: ConstrainScope,
    ) {
        it.end.linkTo(
            anchor = it.parent.end,
            margin = 10f.dp,
        )
        it.bottom.linkTo(
            anchor = it.parent.bottom,
            margin = 10f.dp,
        )
    }
}
