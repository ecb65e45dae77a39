/*
 * Constraint block that pins a composable's end and bottom edges to its parent's, placing it in
 * the bottom-end corner.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.constraintlayout.compose.ConstrainScope

class AlignEndBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
