/*
 * Loads a sign record by id and an order's deadline from ChargingService, and hands each result to
 * the detail view.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.PersonalityDesignDetailView

class PersonalityDesignDetailPresenter : BaseKtPresenter<PersonalityDesignDetailView>() {

    fun getPersonalityDesign(signId:Int) {
        response(request(ChargingService.getPersonalitySignRecord(signId))) {
            view.showDesignStatusDetail(it)
        }
    }
    fun getDeadline(orderId: String?) {
        // The !! throws before any request is made if orderId is null, so callers must pass a
        // value.
        response(request(ChargingService.getPersonalitySignDeadline(orderId!!))) {
            view.showDeadline(it)
        }
    }

}
