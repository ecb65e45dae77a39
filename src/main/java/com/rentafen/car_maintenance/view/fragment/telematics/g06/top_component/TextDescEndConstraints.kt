/*
 * Constraint block that places a composable 3dp after textDesc's end, with its bottom 2dp above
 * textDesc's bottom, so it sits just after that text, slightly raised.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TextDescEndConstraints(private val textDesc: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(textDesc.bottom, margin = 2.dp)
            start.linkTo(textDesc.end, margin = 3.dp)
        }
    }

}
