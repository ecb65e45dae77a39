/*
 * Constraint block that pins a composable's end to its parent's end and lines its bottom up with
 * the bottom edge of the battery reference.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BatteryBottomConstraints(private val battery: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            bottom.linkTo(battery.bottom)
        }
    }

}
