/*
 * Jumps the foreground list and then the background list to the default index without animation.
 * scrollIndex records that index between the two jumps.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun carPbgInitialScroll(
    listState: LazyListState,
    defaultSelectIndex: Int,
    scrollIndex: MutableState<Int>,
    bgState: LazyListState
) {
    listState.scrollToItem(defaultSelectIndex)
    scrollIndex.value = defaultSelectIndex
    bgState.scrollToItem(defaultSelectIndex)
}
