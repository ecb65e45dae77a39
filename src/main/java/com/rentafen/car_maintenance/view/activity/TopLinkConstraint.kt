/*
 * Links a child's top edge to the parent's top, taking the margin in dp from the activity's
 * topLinkTo value when invoked.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class TopLinkConstraint(
    private val activity: CarMaintenanceDisplayVideoActivity,
) : (ConstrainScope) -> Unit {
    override fun invoke(
        it: ConstrainScope,
    ) {
        it.top.linkTo(
            anchor = it.parent.top,
            margin = activity.topLinkTo.dp,
        )
    }
}
