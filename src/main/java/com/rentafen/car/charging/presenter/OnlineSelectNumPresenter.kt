/*
 * Handles online number selection: one call asks CarPurchaseService through actIsOpen, and the
 * other fetches the user's selected number for an order id. Each call builds its own service with
 * HttpServiceGenerator and passes its OnLinePickResult to a separate view callback.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.business.common.model.OnLinePickResult
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.charging.iview.OnlineSelectNumView
import io.reactivex.Observable

class OnlineSelectNumPresenter : BaseKtPresenter<OnlineSelectNumView>() {


    fun onLinePick() {
        val onLinePick: Observable<HttpResult<OnLinePickResult>> =
            HttpServiceGenerator.create(CarPurchaseService::class.java).actIsOpen();
        response(
            observable = request(onLinePick),
            success = {
                view.onLinePickSuccess(it)
            }
        )
    }

    /**
     * Both endpoints share the OnLinePickResult payload type, so the view gets the same model type
     * from either call.
     */
    fun getUserSelectNum(orderId: String) {
        val userSelectNum: Observable<HttpResult<OnLinePickResult>> =
            HttpServiceGenerator.create(CarPurchaseService::class.java).getUserSelectNum(orderId);
        response(
            observable = request(userSelectNum),
            success = {
                view.onGetUserSelectNumSuccess(it)
            })
    }

}
