/*
 * Supplies a constraint block that pins an element to its parent's top-end corner, with no
 * margins.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.constraintlayout.compose.ConstrainScope

internal object ChargingViewEndTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
