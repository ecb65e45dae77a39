/*
 * Passes every text layout result to updateMaxBaseline together with the shared maxBaseline state,
 * so the object can serve as an onTextLayout callback.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class MaxBaselineUpdater(private val maxBaseline: MutableState<Float>) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        updateMaxBaseline(maxBaseline, textLayoutResult)
    }
}
