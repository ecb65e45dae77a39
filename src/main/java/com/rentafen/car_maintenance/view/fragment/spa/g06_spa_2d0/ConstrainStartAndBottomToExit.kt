/*
 * Places an element 20 dp after btnExit's end, with its bottom aligned to btnExit's bottom, so it
 * sits beside the exit button.
 */
package com.rentafen.car_maintenance.view.fragment.spa.g06_spa_2d0

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainStartAndBottomToExit(private val btnExit: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(btnExit.bottom)
        scope.start.linkTo(btnExit.end, 20.dp)

    }
}
