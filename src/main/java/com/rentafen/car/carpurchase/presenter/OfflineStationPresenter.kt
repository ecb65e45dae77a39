/*
 * Loads pages of offline car stores by sending code, longitude, latitude, page size and page to
 * queryOfflineCarStore, then passes each returned page to the view.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.OfflineStationView

class OfflineStationPresenter : BaseKtListPresenter<OfflineStationView>() {

    var code: String? = null
    var longitude: Double? = null // 经度
    var latitude: Double? = null // 纬度
    var address: String? = null // 地址

    override fun loadData() {
        super.loadData()
        // This runs after super.loadData(), so each request asks for 30 items whatever the base
        // call sets.
        pageSize = 30
        val carSelService = HttpServiceGenerator.create(CarSelService::class.java)
        // Because of ?.toString(), a missing coordinate is sent as null and never as the text
        // "null".
        val observable = carSelService.queryOfflineCarStore(code, longitude?.toString(), latitude?.toString(), pageSize, page)
        request(observable).responsePageList {
            view.showOfflineCarStoreList(it)
        }
    }
}
