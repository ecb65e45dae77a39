/*
 * Supplies a constraint block that pins an element to its parent's top-start corner, with no
 * margins.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.constraintlayout.compose.ConstrainScope

internal object ChargingViewStartTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
    }
}
