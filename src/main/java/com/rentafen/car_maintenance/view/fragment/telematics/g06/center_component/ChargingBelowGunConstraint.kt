/*
 * Constraint block that centers an element horizontally in its parent and places its top 15 dp
 * below the bottom of the charging gun button reference given at construction.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChargingBelowGunConstraint(
    private val btnChargingGun: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(btnChargingGun.bottom, 15.dp)
    }
}
