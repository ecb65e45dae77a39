/*
 * Yields -317 regardless of input; the dp number is used directly, not converted to pixels.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.ui.unit.dp

internal object CarPbgLeftNegativeOffset5 : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -317.dp.value.toInt()
    }
}
