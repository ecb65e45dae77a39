/*
 * Submits maintenance booking orders and hands the server reply to the view. Both methods wrap a
 * MaintenanceService call in the base presenter's request and response pair and route the result
 * to the same submitResult callback, so that callback alone does not say which order type was
 * sent. No failure handler is passed.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.maintenance.iview.MaintenanceBookingConfirmView
import com.rentafen.car.maintenance.model.MaintenanceOrderModel
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel
import com.rentafen.car.maintenance.service.MaintenanceService

class MaintenanceBookingConfirmPresenter : BaseKtPresenter<MaintenanceBookingConfirmView>() {

    /****提交保养接送车预约单*****/
    fun submitOrder(orderModel: MaintenanceOrderModel) {
        response(
            request(MaintenanceService.submitOrder(orderModel)),
            onRequestFinished = {
                getView().submitResult(it)
            })
    }

    /****提交保养只取车预约单*****/
    fun submitTakeCarOrder(takeCarModel: MaintenancePredictCarModel) {
        // Same service call as the take-car-only confirm presenter, but this one leaves the
        // loading flags of response at their defaults.
        response(
            request(MaintenanceService.submitOnlyTakeCarOrder(takeCarModel)),
            onRequestFinished = {
                getView().submitResult(it)
            })
    }
}
