/*
 * Requests the owner task list for one order from CarSelService and hands the resulting list of
 * CarOwnTaskModel to the view, leaving failures to response's default handling.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.CarOwnTaskModel
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.CarOwnerTaskView

class CarOwnerTaskPresenter : BaseKtPresenter<CarOwnerTaskView>() {

    fun getTaskList(orderId: String) {
        val request =
            request(HttpServiceGenerator.create(CarSelService::class.java).getCarOwnTaskList(orderId))
        response(
            request,
            onSuccess = { result: List<CarOwnTaskModel> -> getView().showTaskList(result) }
        )
    }

}
