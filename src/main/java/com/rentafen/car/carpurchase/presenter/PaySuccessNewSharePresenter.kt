/*
 * Fetches the pay-success message for an order through CarOrderService and hands the result to
 * PaySuccessNewShareView.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.carpurchase.iview.PaySuccessNewShareView
import com.rentafen.car.carpurchase.services.CarOrderService

class PaySuccessNewSharePresenter : BaseKtPresenter<PaySuccessNewShareView>() {
    fun getPaySuccessMessage(orderId:String){
        response(request(CarOrderService.paySuccessMessage(orderId)), false) {
            view.showPaySuccessInfo(it)
        }
    }
}
