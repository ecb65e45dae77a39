/*
 * Fetches the contract record for one order from CarPurchaseService and passes the whole
 * OrderPactRecordBean to the view for display.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.OrderPactRecordBean
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.iview.CarOrderPactSignView

class CarOrderPactSignPresenter : BaseKtPresenter<CarOrderPactSignView>() {


    fun getPactRecord(orderId:String){
        val request = request<OrderPactRecordBean>(
            HttpServiceGenerator.create(CarPurchaseService::class.java).getPactRecord(orderId)
        )
        // Only a success handler is given, so failure handling is left to response's default
        // parameters.
        response(
            request,
            onSuccess = { getView().showPactSign(it) }
        )
    }


}
