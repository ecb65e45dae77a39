/*
 * Loads the store city list for the picker screen and chooses between two endpoints by where the
 * screen was opened from. Only success is handled, because no failure callback is passed.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.SelectStoreCityView

class SelectStoreCityPresenter : BaseKtPresenter<SelectStoreCityView>() {

    fun queryStoreCityList(comeFrom: String) {
        // 获取城市列表
        if (comeFrom == "COME_FROM_STORE") {
            val carSelService = HttpServiceGenerator.create(CarSelService::class.java).queryCityStoreList()
            carSelService.request().response(onData = {
                view.showStoreCityList(it)
            })
        } else {
            // The offline result goes to a separate view callback, so the view can tell the two
            // lists apart.
            val carSelService = HttpServiceGenerator.create(CarSelService::class.java).queryOfflineCityStoreList()
            carSelService.request().response(onData = {
                view.showOfflineStoreCityList(it)
            })
        }

    }

}
