/*
 * Fetches bank transfer details for one order from CarOrderService and passes whatever the
 * response delivers straight to the view's dataCallback, with no filtering or transformation.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.carpurchase.iview.BankBookPayView
import com.rentafen.car.carpurchase.services.CarOrderService

/**
 * 大定转账页面
 */
class BankBookPayPresenter : BaseKtPresenter<BankBookPayView>() {

    fun getTransferInfo(orderId: String) {
        response(
            request(CarOrderService.transferInfo(orderId)),
            callBack = {
                view.dataCallback(it)
            }
        )
    }
}
