/*
 * Renders CarTopViewLeft as one lazy-list item, leftScreenWidth wide and filling the available
 * height.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The width is fixed at construction, so showing the item at another width needs a new instance.
 */
internal class CarTopViewBackgroundLeftItem(
    private val leftScreenWidth: Dp
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope): Unit {
        CarTopViewLeft(
            modifier = Modifier.width(leftScreenWidth).fillMaxHeight()
        )
    }
}
