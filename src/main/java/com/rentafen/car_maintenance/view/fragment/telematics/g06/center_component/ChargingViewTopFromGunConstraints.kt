/*
 * Supplies a constraint block that centres an element horizontally between parent start and
 * leftRef's start, with its top 10 dp below gunRef's bottom.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChargingViewTopFromGunConstraints(
    val leftRef: ConstrainedLayoutReference,
    val gunRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start)
        end.linkTo(leftRef.start)
        top.linkTo(gunRef.bottom, 10.dp)
    }
}
