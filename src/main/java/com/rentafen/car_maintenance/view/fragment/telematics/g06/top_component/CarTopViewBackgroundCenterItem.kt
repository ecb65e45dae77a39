/*
 * Renders CarTopViewCenter as one lazy-list item, screenWidth wide and filling the item height,
 * and passes it the charging status flow.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.flow.Flow

internal class CarTopViewBackgroundCenterItem(
    private val screenWidth: Dp,
    private val chargingStatus: Flow<Int?>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope): Unit {
        // The cast only changes the static type because of generic erasure, so the same flow
        // object is handed through unchanged.
        CarTopViewCenter(
            modifier = Modifier
                .width(screenWidth)
                .fillMaxHeight(),
            chargingStatus = @Suppress("UNCHECKED_CAST") (chargingStatus as Flow<Int>)
        )
    }
}
