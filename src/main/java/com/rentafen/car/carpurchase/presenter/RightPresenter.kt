/*
 * Fetches the Right data and checks quantity through CarPurchaseService, passing each result or
 * failure to the attached RightView. Each method builds its own service proxy before the request.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.iview.RightView

class RightPresenter : BaseKtPresenter<RightView>() {

    fun getRight() {
        val right = HttpServiceGenerator.create(CarPurchaseService::class.java).getRight()
        right.request().response(onFail = { code, msg ->
            view.getFail(code, msg)
        }, onData = {
            view.getSuccess(it)
        })
    }

    /**
     * carOrderType and money are not sent to the server; they are only handed back to
     * goCheckQuantitySuccess, so the view can continue with the same values.
     */
    fun goCheckQuantity(carOrderType: Int, money: Double) {
        val service = HttpServiceGenerator.create(CarPurchaseService::class.java).goCheckQuantity()
        // Failure code -2 goes to goCheckQuantityFail and every other code goes to
        // goCheckQuantityError. The leading false is passed positionally to response.
        service.request().response(false, onFail = { code, msg ->
            when (code) {
                -2 -> view.goCheckQuantityFail(msg)
                else -> view.goCheckQuantityError(msg)
            }
        }, onData = {
            view.goCheckQuantitySuccess(carOrderType, money)
        })
    }
}
