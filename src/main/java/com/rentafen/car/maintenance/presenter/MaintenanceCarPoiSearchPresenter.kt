package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.maintenance.iview.MaintenanceCarPoiSearchView
import com.rentafen.car.maintenance.service.MaintenanceService

/**
 * Binds nearby POI lookups to a MaintenanceCarPoiSearchView; results go to the view only through
 * the success callback, so a failed request shows nothing.
 */
class MaintenanceCarPoiSearchPresenter : BaseKtPresenter<MaintenanceCarPoiSearchView>(){

    /**
     * 周边搜索
     * @param lat String 纬度
     * @param lng String 经度
     * @param cityName String 城市名称
     * @param loadAnim Boolean
     * @param showLoading Boolean
     * @param onlyShowAddress Boolean 是否只显示地址
     */
    fun queryNearbyPoiInfo(lat: String,
                           lng: String,
                           cityName: String,
                           loadAnim: Boolean = true,
                           showLoading: Boolean = false,
                           onlyShowAddress:Boolean = false
    ){


        // Latitude is passed before longitude here, matching the order of
        // MaintenanceService.queryMapNearbySearch.
        val request = request(MaintenanceService.queryMapNearbySearch(lat, lng, cityName))


        // onlyShowAddress is not sent to the server; it only tells the view how to render the
        // returned list.
        response(request,loadAnim,showLoading,success = { result ->
            this.view.showPoiInfoList(result,onlyShowAddress)
        })

    }
}
