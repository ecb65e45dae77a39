/*
 * Loads an order's deadline for the default sign view, passing false as the second argument to
 * response, the slot where the preview presenter passes loadAnim.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.PersonalitySignDefaultView

class PersonalitySignDefaultPresenter : BaseKtPresenter<PersonalitySignDefaultView>() {
    fun getDeadline(orderId: String) {
        response(request(ChargingService.getPersonalitySignDeadline(orderId)), false) {
            view.showDeadline(it)
        }
    }

}
