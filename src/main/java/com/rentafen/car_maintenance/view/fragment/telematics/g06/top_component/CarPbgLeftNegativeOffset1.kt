/*
 * Ignores its argument and always returns -317, the raw dp number, not pixels.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.ui.unit.dp

internal object CarPbgLeftNegativeOffset1 : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -317.dp.value.toInt()
    }
}
