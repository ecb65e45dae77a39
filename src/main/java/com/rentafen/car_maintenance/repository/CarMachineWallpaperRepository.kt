/*
 * Forwards two wallpaper upload calls to CarMachineWallpaperApi. One sends a
 * RequestUploadMachineWallpaperGetObsUrl, and the other sends only a wallpaper id. No state is
 * kept between them, so the caller must link the two calls.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.api.CarMachineWallpaperApi
import com.rentafen.car_maintenance.data.request.RequestUploadMachineWallpaperGetObsUrl

class CarMachineWallpaperRepository(
    private val machineWallpaperApi: CarMachineWallpaperApi,
) {

    /**
     * 上传车机壁纸获取key的url
     */
    fun uploadMachineWallpaperGetObsUrl(
        uploadMachineWallpaperGetObsUrl: RequestUploadMachineWallpaperGetObsUrl
    ) = machineWallpaperApi.uploadMachineWallpaperGetObsUrl(uploadMachineWallpaperGetObsUrl)

    /**
     * 上传车机壁纸结束
     */
    fun uploadMachineWallpaperFinish(
        wallpaperId: String,
    ) = machineWallpaperApi.uploadMachineWallpaperFinish(wallpaperId)

}
