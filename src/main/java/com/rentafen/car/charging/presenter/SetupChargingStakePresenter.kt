/*
 * Loads the related order for an order id and submits a charging order, notifying the view only on
 * success; no failure callback is given.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.ChargingOrderCommitModel
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.SetupChargingStakeView

class SetupChargingStakePresenter: BaseKtPresenter<SetupChargingStakeView>() {

    fun getOrder(orderId: String) {
        response(request(ChargingService.getChargingRelationOrder(orderId)), onGacServiceSucceed = {
            view.showOrderInfo(it)
        })
    }


    fun submitChargingOrder(model: ChargingOrderCommitModel){
        // Like the meter URL request, this passes false as response's second argument.
        response(request(ChargingService.commitChargingApply(model)), false, onGacServiceSucceed = {
            view.commitSuccess()
        })
    }

}
