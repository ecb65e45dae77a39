/*
 * Pins a child to the parent's top and start edges, using the activity's topLinkTo and startLinkTo
 * values as dp margins, read each time the block runs.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class TopStartLinkConstraint(
    private val activity: CarMaintenanceDisplayVideoActivity,
) : (ConstrainScope) -> Unit {
    override fun invoke(
        it: ConstrainScope,
    ) {
        it.top.linkTo(
            anchor = it.parent.top,
            margin = activity.topLinkTo.dp,
        )
        it.start.linkTo(
            anchor = it.parent.start,
            margin = activity.startLinkTo.dp,
        )
    }
}
