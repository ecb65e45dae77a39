/*
 * Backs the rescue input screen with three separate requests: the rescue type list, rescue stores
 * near a given latitude and longitude, and submitting a rescue order. Each one builds its own
 * CarSelService call and reports the result to the view, and nothing here ties them to a set
 * order.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.RescuePostBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.OneClickRescueInputView

class OneClickRescueInputPresenter : BaseKtPresenter<OneClickRescueInputView>() {

    fun getRescueTypeList() {
        val observable = HttpServiceGenerator.create(CarSelService::class.java).rescueTypeList
        request(observable).response {
            view.getRescueTypeListSuccess(it)
        }
    }

    fun getRescueStoreList(lat: String, lng: String) {
        val observable = HttpServiceGenerator.create(CarSelService::class.java).getRescueStoreList(lat, lng)
        request(observable).response(false) {
            view.getRescueStoreListSuccess(it)
        }
    }

    fun postRescueOrder(data: RescuePostBean) {
        val observable = HttpServiceGenerator.create(CarSelService::class.java).postRescueOrder(data)
        // Failed and error both call postRescueOrderFailed, so the view gets one failure path
        // either way. A null success string reaches the view as "".
        request(observable).response(false,
            failed = { code, msg ->
                view.postRescueOrderFailed()
            },
            error = {
                view.postRescueOrderFailed()
            },
            response = { s, msg ->
                view.postRescueOrderSuccess(s ?: "")
            })
    }
}
