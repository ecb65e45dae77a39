/*
 * DisposableEffect result that does its work only on disposal. It logs, then hands the coroutine
 * scope, both list states, the background left width, the screen width and the owner flag to
 * syncScroll.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import android.util.Log

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.unit.Dp

import kotlinx.coroutines.CoroutineScope

internal class CarPbgSyncDisposable(
    private val constraintsScope: CoroutineScope,
    private val listState: LazyListState,
    private val bgState: LazyListState,
    private val bgLeftWidth: Dp,
    private val screenWidth: Dp,
    private val isCarOwner: Boolean
) : DisposableEffectResult {
    override fun dispose() {
        Log.d(TAG, "stop scroll")
        // Nothing here runs while the effect is active; syncScroll is called once, when the effect
        // is disposed.
        syncScroll(constraintsScope, listState, bgState, bgLeftWidth, screenWidth, isCarOwner)
    }
}
