package com.rentafen.car.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.power.iview.PowerOrderCancelView
import com.rentafen.car.power.model.PowerOrderCancelModel
import com.rentafen.car.power.service.CarPowerApi

/** Loads the cancel reasons of a power order and sends the cancellation. */
class PowerOrderCancelPresenter : BaseKtPresenter<PowerOrderCancelView>() {

    private val api: CarPowerApi get() = HttpServiceGenerator.create(CarPowerApi::class.java)

    fun loadCancelReasons() {
        request(api.getCancelReasons()).response(loadingAnim = false, showLoading = true) {
            view.showReasons(it)
        }
    }

    fun cancelOrder(model: PowerOrderCancelModel) {
        // The reply carries no data: every success (with or without a body) confirms the cancel.
        request(api.commitCancel(model)).response(loadingAnim = false, showLoading = true,
            onDisposeEmptyResult = { _, _ -> view.onCancelSucceeded() })
    }
}
