/*
 * Carries an upload URL and a wallpaper ID that may be null.
 */
package com.rentafen.car_maintenance.data

data class CarMachineWallpaperGetObsUrl(
    val uploadUrl: String,
    val wallpaperId: String?
)
