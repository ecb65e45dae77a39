/*
 * Wallpaper upload calls: one posts a request and gets a CarMachineWallpaperGetObsUrl back, the
 * other reports upload/over for a wallpaperId.
 */
package com.rentafen.car_maintenance.api

import androidx.lifecycle.LiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.CarMachineWallpaperGetObsUrl
import com.rentafen.car_maintenance.data.request.RequestUploadMachineWallpaperGetObsUrl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CarMachineWallpaperApi {
    /**
     * Returns LiveData wrapping NetResult rather than suspending, so callers observe the result
     * instead of awaiting it.
     */
    @POST("/vcp/wallpaper/simpleAuth/front/ssn/v3.2.13/temp/upload/url")
    fun uploadMachineWallpaperGetObsUrl(@Body updateMachineWallpaperGetObsUrl: RequestUploadMachineWallpaperGetObsUrl): LiveData<NetResult<CarMachineWallpaperGetObsUrl, HttpResult<CarMachineWallpaperGetObsUrl>>>

    /**
     * The wallpaperId goes in the query string; the data is Any, so only the result status is
     * meaningful.
     */
    @GET("/vcp/wallpaper/simpleAuth/front/ssn/v3.2.13/upload/over")
    fun uploadMachineWallpaperFinish(@Query("wallpaperId") wallpaperId: String): LiveData<NetResult<Any, HttpResult<Any>>>
}
