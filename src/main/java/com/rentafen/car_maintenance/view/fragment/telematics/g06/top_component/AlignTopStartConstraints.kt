/*
 * Constraint block that pins a composable's top and start edges to its parent's, placing it in the
 * top-start corner.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.constraintlayout.compose.ConstrainScope

class AlignTopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
