/*
 * Supplies a DisposableEffect result whose dispose step does nothing.
 */
package com.rentafen.car_maintenance.view.fragment.telematics.g06.top_component

import androidx.compose.runtime.DisposableEffectResult

internal class CarPbgListDisposable : DisposableEffectResult { override fun dispose() {} }
