/*
 * Supplies a constraint block that starts an element 5 dp after imgRef's end and vertically
 * centres it on imgRef. No end link is set, so its width is not bounded on the right.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.center_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ChargingViewTopBottomConstraints(
    val imgRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(imgRef.end, 5.dp)
        top.linkTo(imgRef.top)
        bottom.linkTo(imgRef.bottom)
    }
}
