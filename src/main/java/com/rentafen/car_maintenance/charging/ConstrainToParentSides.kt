/*
 * Links a constrained item to the parent's start, end and top. It leaves the bottom free, so the
 * item sits at the top.
 */
package com.rentafen.car_maintenance.charging

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParentSides : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.run {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
