/*
 * Starts a bank card payment for an order through one of two CarOrderService calls, standard or
 * Z03.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.carpurchase.iview.BankPayView
import com.rentafen.car.carpurchase.services.CarOrderService

class BankPayPresenter : BaseKtPresenter<BankPayView>() {

    /**
     * 请求银行卡支付
     * @param orderId 订单id
     */
    fun requestBankPay(orderId: String) {
        // Both launches report success through showBankPayInfo, so the view gets no marker of
        // which launch produced the info it shows.
        response(request(CarOrderService.launchBankPay(orderId)),
            callBack = {
                getView().showBankPayInfo(it)
            }
        )
    }
    /**
     * Z03创建银行卡支付
     * @param orderId 订单id
     */
    fun requestZ03BankPay(orderId: String) {
        response(request(CarOrderService.launchZ03BankPay(orderId)),
            callBack = {
                getView().showBankPayInfo(it)
            }
        )
    }

}
