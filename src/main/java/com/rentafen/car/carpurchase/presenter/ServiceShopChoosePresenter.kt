/*
 * Looks up service shops for a province and city through CarPurchaseService. It reports either the
 * found shops or the failure code and message to ServiceShopChooseView.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.iview.ServiceShopChooseView

class ServiceShopChoosePresenter : BaseKtPresenter<ServiceShopChooseView>() {

    fun getServiceShop(provinceNumber: String?, cityNumber: String?, isCompatible: Int?) {
        val service = HttpServiceGenerator.create(CarPurchaseService::class.java)
        // isCompatible must be non-null, because !! throws before any request is made. Null
        // province or city numbers are passed through unchanged.
        val serviceShop = service.getServiceShop(provinceNumber, cityNumber, isCompatible!!)
        serviceShop.request().response(onFail = { code, msg ->
            view.findFail(code, msg)
        }, onData = {
            view.findSuccess(it)
        })
    }
}
