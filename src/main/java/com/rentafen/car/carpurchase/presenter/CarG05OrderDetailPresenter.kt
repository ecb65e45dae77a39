/*
 * Loads and cancels a G05 car order through CarSelService, passing results to the view.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.CarG05OrderDetailView
import io.reactivex.Observable

class CarG05OrderDetailPresenter : BaseKtPresenter<CarG05OrderDetailView>() {

    /**
     * firstLoad defaults to true and is forwarded as isFirstLoad, so callers can pass false for
     * later reloads.
     */
    fun getOrderDetail(orderId: String?, firstLoad: Boolean = true) {
        val observable = HttpServiceGenerator.create(CarSelService::class.java).getG05CarOrderDetail(orderId)
        response(request(observable), success =
        { carPurchaseData ->
            view.showDetail(carPurchaseData)
        }, isFirstLoad = firstLoad
        )
    }

    fun cancelOrder(carOrderDetailId: String) {
        val observable: Observable<HttpResult<Any>> = HttpServiceGenerator.create(CarSelService::class.java).cancelG05Order(carOrderDetailId)
        // No error callback is given, so a failed cancel triggers no view call from this method;
        // isShowLoading requests the loading indicator.
        response(request(observable), isFirstLoad = false, successWithMsg =
        { _, _ ->
            view.showCancelSuccess()
        }, isShowLoading = true
        )
    }
}
