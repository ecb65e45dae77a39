/*
 * Function object that forwards each invocation to the given click callback.
 */
package com.rentafen.car_maintenance.view.activity.compose

internal class HandleMachineWallpaperPortraitClick(private val clickToPortrait: () -> Unit): () -> Unit {
    override fun invoke() {
        clickToPortrait()
    }
}
