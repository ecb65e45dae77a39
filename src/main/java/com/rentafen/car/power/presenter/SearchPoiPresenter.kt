package com.rentafen.car.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.power.iview.PoiSearchView
import com.rentafen.car.power.service.CarPowerApi

/** Keyword search for service places around a position; the whole result comes in one reply. */
class SearchPoiPresenter : BaseKtListPresenter<PoiSearchView>() {

    fun searchPoi(longitude: Double, latitude: Double, keyword: String) {
        request(HttpServiceGenerator.create(CarPowerApi::class.java).keywordPoiSearch(longitude, latitude, keyword))
            .response(loadingAnim = false, showLoading = false,
                onDisposeEmptyResult = { list, _ -> view.showPoiList(list) })
    }
}
