/*
 * Submits a take-car-only maintenance order from its confirmation page and passes the server reply
 * to the view's submitResult.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.maintenance.iview.MaintenanceCarBookingConfirmView
import com.rentafen.car.maintenance.model.MaintenancePredictCarModel
import com.rentafen.car.maintenance.service.MaintenanceService

/**
 * 保养只取车的订单确认页
 */
class  MaintenanceCarBookingConfirmPresenter : BaseKtPresenter<MaintenanceCarBookingConfirmView>() {

    /****提交保养只取车预约单*****/
    fun submitTakeCarOrder(takeCarModel: MaintenancePredictCarModel) {
        // Passes isLoadingAnim false and isShowLoading true, where the booking presenter leaves
        // both at their defaults.
        response(
            request(MaintenanceService.submitOnlyTakeCarOrder(takeCarModel)),
            isLoadingAnim = false, isShowLoading = true,
            onRequestFinished = {
                getView().submitResult(it)
            })
    }
}
