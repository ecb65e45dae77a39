/*
 * Wraps a cancel callback as a function object, so invoking it just runs that callback.
 */
package com.rentafen.car_maintenance.view.activity.compose

class CancelWallpaperAction (val cancelHandleMachineWallpaper: () -> Unit) : () -> Unit {
    override fun invoke() {
        cancelHandleMachineWallpaper()
    }
}
