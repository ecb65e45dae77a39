/*
 * Pins a child to the parent's start and bottom edges, using the activity's startLinkTo and
 * bottomLinkTo values as dp margins; both are read each time the block runs.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class StartBottomLinkConstraint(
    private val activity: CarMaintenanceDisplayVideoActivity,
) : (ConstrainScope) -> Unit {
    override fun invoke(
        it: ConstrainScope,
    ) {
        it.start.linkTo(
            anchor = it.parent.start,
            margin = activity.startLinkTo.dp,
        )
        it.bottom.linkTo(
            anchor = it.parent.bottom,
            margin = activity.bottomLinkTo.dp,
        )
    }
}
