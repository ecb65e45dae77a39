package com.rentafen.car.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.dalviren.map.api.model.HLatLng
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.power.iview.IPoiView
import com.rentafen.car.power.service.CarPowerApi

/** Loads the service places around a map position for the power location picker. */
class PoiPresenter : BaseKtPresenter<IPoiView>() {

    /**
     * The places around [location]; [isMore] is handed back with the list, [showLoading] shows the
     * small loading dialog meanwhile. A failure reaches the view through onRequestError.
     */
    fun requestNearbyPoi(location: HLatLng, isMore: Boolean, showLoading: Boolean) {
        request(HttpServiceGenerator.create(CarPowerApi::class.java).queryNearbyPoiInfo(location.longitude, location.latitude))
            .response(loadingAnim = false, showLoading = showLoading,
                onHttpFail = { _, msg -> view.onRequestError(msg) },
                onNetWorkError = { msg -> view.onRequestError(msg) },
                onDisposeEmptyResult = { list, _ -> view.onPoiListLoaded(list ?: mutableListOf(), isMore) })
    }
}
