package com.rentafen.car_maintenance.charging

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Shared constraint: anchored to the parent's top-end corner with no margins.
 */
internal object ConstrainToParentEndTop : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
