/*
 * Constraint block for a ConstraintLayout child that places it 15 dp below the given battery
 * reference and lines its start edge up with the parent's start.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CarPbgBatteryConstraint(
    private val battery: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(refs: ConstrainScope) {
        with(refs) {
            top.linkTo(battery.bottom, 15.dp)
            start.linkTo(parent.start)
        }
    }
}
