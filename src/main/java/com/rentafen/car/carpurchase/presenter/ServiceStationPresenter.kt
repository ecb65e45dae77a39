/*
 * Loads paged car-store lists near a location for ServiceStationView. Callers set code, latitude
 * and longitude before loadData, and each call requests the base presenter's current page and
 * pageSize.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.ServiceStationView

class ServiceStationPresenter : BaseKtListPresenter<ServiceStationView>() {

    var address: String? = null
    var code: String? = null
    var latitude: Double? = null
    var longitude: Double? = null

    override fun loadData() {
        super.loadData()

        val carSelService = HttpServiceGenerator.create(CarSelService::class.java)
                .queryCarStore(code, longitude?.toString(), latitude?.toString(), pageSize, page)
        carSelService.request().responsePageList(onData = {
            view.showCarStoreList(it)
        })

    }
}
