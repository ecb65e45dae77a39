/*
 * Settles the list after a fling. A positive velocity moves one item forward, capped at index 2.
 * Any other velocity snaps back to the start of the first visible item. Each branch reports a
 * value through scrollStatus before animating, then updates scrollLeftFirst and scrollIndex.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import android.util.Log

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlin.math.min

internal suspend fun carPbgPerformFling(
    listState: LazyListState,
    initialVelocity: Float,
    scrollStatus: (Int) -> Unit,
    scrollLeftFirst: MutableState<Boolean>,
    scrollIndex: MutableState<Int>
) {
    val isFling = listState.firstVisibleItemIndex + 1
    // the next item never goes past the last index (2)
    val nextItem = min(isFling, 2)
    if (initialVelocity > 0.0f) {
        // fling +1
        Log.d(TAG, "carPbg: performFling: +1")
        // For example, with first visible index 0, this reports 0, animates to item 1 and sets
        // scrollIndex to 1.
        scrollStatus(listState.firstVisibleItemIndex)
        listState.animateScrollToItem(min(2, isFling), 0)
        scrollLeftFirst.value = nextItem == 0
        scrollIndex.value = nextItem
    } else {
        // fling -1
        Log.d(TAG, "carPbg: performFling: -1")
        // For example, with first visible index 1, this reports 2, realigns to item 1 and sets
        // scrollIndex to 1.
        scrollStatus(3 - listState.firstVisibleItemIndex)
        listState.animateScrollToItem(listState.firstVisibleItemIndex, 0)
        scrollLeftFirst.value = listState.firstVisibleItemIndex == 0
        scrollIndex.value = listState.firstVisibleItemIndex
    }
}
