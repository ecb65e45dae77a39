/*
 * Supplies a constraint block that spans an element between parent start (5 dp inset) and end,
 * with its bottom 11 dp above the parent's bottom.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ChargingViewBottomStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start, 5.dp)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom, 11.dp)
    }
}
