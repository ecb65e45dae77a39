/*
 * Requests the charging expert info list from ChargingService and hands the response result to the
 * view's showExpertInfo.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.PowerSpecialistView

class PowerSpecialistPresenter: BaseKtPresenter<PowerSpecialistView>() {

    fun getChargingExpertInfoList() {
        response(request(ChargingService.getChargingExpertInfoList())) {
            view.showExpertInfo(it)
        }
    }


}
