/*
 * Each method builds one request, passes it to the base presenter's response, and forwards the
 * success value to a matching show method on the view. The methods share no state and may be
 * called in any order.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.maintenance.iview.MaintenanceTakeCarView
import com.rentafen.car.maintenance.model.MaintenanceCostPredictRequest
import com.rentafen.car.maintenance.service.MaintenanceService
import com.rentafen.car.maintenance.service.TelematicsHttpService

class MaintenanceTakeCarPresenter : BaseKtPresenter<MaintenanceTakeCarView>() {

    fun costPredict(costPredict: MaintenanceCostPredictRequest) {
        val request = request(MaintenanceService.costPredict(costPredict))
        // Passes false and true positionally for the base presenter's two flags, the same pair as
        // dateCompute. getUserCarRelationShip and checkTakeCar leave both flags at their defaults.
        response(request,false,true,success = { costPredictModel ->
            this.view.showCostPredict(costPredictModel)
        })
    }

    /**
     * orderId may be null and is handed on unchanged.
     */
    fun dateCompute(dealerCode: String, appointTime: String,orderId: String?) {
        val request = request(MaintenanceService.dateCompute(dealerCode, appointTime,orderId))
        response(request,false,true,success = { dateCompute ->
            this.view.showDateCompute(dateCompute)
        })
    }

    fun getUserCarRelationShip(vin: String) {

        val request = request(TelematicsHttpService.getUserCarRelationShip(vin))
        response(request,success = { carInfo ->
            this.view.showUserCarRelationShip(carInfo) })

    }

    fun checkTakeCar(vin: String, orderId: String, dealerCode: String) {
        val request = request(MaintenanceService.checkTakeCar(vin, orderId, dealerCode))
        response(request,success = { checkTakeCarInfo -> this.view.showCheckTakeCarInfo(checkTakeCarInfo) })
    }
}
