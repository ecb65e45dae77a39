/*
 * Loads the price detail for the wish held in wishId and routes its result, its errors and its
 * toast messages to the view.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.CarZ03PreOrderView

class CarZ03PreOrderPresenter : BaseKtPresenter<CarZ03PreOrderView>() {

    @JvmField
    var wishId = 0

    fun getSelPriceDetail() {
        val request = request(HttpServiceGenerator.create(CarSelService::class.java).getSelPriceDetail(wishId))
        response(request,
            onError = { code: Int, msg: String? -> getView().onHttpError(code,msg)},
            toast = { message:String? -> getView().showToast(message) },
            onSuccess = { result: CarSelBottomBean -> getView().onGetSelPriceDetailSuccess(result) })

    }
}
