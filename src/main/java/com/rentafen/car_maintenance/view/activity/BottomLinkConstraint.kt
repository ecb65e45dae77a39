/*
 * Links a child's bottom edge to the parent's bottom, using the activity's bottomLinkTo value,
 * read when invoked, as the dp margin.
 */
package com.rentafen.car_maintenance.view.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class BottomLinkConstraint(
    private val activity: CarMaintenanceDisplayVideoActivity,
) : (ConstrainScope) -> Unit {
    override fun invoke(
        it: ConstrainScope,
    ) {
        it.bottom.linkTo(
            anchor = it.parent.bottom,
            margin = activity.bottomLinkTo.dp,
        )
    }
}
