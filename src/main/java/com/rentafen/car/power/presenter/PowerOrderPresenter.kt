package com.rentafen.car.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.power.iview.PowerOrderView
import com.rentafen.car.power.model.PowerCommitModel
import com.rentafen.car.power.service.CarPowerApi

/** Sends the power service order of the order form. */
class PowerOrderPresenter : BaseKtPresenter<PowerOrderView>() {

    fun submitOrder(model: PowerCommitModel) {
        request(HttpServiceGenerator.create(CarPowerApi::class.java).createPowerOrder(model))
            .response(loadingAnim = false, showLoading = true) {
                view.onOrderResult(it)
            }
    }
}
