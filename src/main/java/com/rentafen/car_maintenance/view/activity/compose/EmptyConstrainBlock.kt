/*
 * A ConstrainScope block that adds no constraints and leaves the composable where its layout puts
 * it.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object EmptyConstrainBlock : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
    }
}
