/*
 * Constraint block that places a composable 2dp below the textDesc reference, with its start on
 * the parent's start, so it stacks under that text.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TextDescBelowConstraints(private val textDesc: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(textDesc.bottom, margin = 2.dp)
            start.linkTo(parent.start)
        }
    }
}
