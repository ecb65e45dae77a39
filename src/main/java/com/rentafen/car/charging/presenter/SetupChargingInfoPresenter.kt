/*
 * Fetches a charging order's detail, and a meter URL for a mobile number, and hands each
 * successful result straight to the view.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.SetupChargingInfoView

class SetupChargingInfoPresenter: BaseKtPresenter<SetupChargingInfoView>() {

    fun getChargingOrderDetail(orderId: String){
        response(request(ChargingService.getChargingOrderDetail(orderId)), onGacServiceSucceed = {
            view.showOrderDetail(it)
        })
    }

    fun getChargingAmmeterUrl(mobile: String){
        // Passes false as response's second argument, which getChargingOrderDetail omits.
        response(request(ChargingService.getChargingAmmeterUrl(mobile)), false, onGacServiceSucceed = {
            view.OnUrlCallback(it)
        })
    }


}
