/*
 * Snaps the list to a whole item after a drag, judged by the offset against half the screen width.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp

internal suspend fun carPbgSnapToItem(listState: LazyListState, offset: Dp, screenWidth: Dp) {
    when(listState.firstVisibleItemIndex) {
        // For example, with a 360 dp width and a 200 dp offset on item 0, the list animates to
        // item 1. Any index other than 0, 1 or 2 leaves the list where it is.
        0 -> if (offset < screenWidth / 2) listState.animateScrollToItem(0, 0) else listState.animateScrollToItem(1, 0)
        1 -> if (offset < screenWidth / 2) listState.animateScrollToItem(1, 0) else listState.animateScrollToItem(2, 0)
        2 -> listState.animateScrollToItem(2, 0)
    }
}
