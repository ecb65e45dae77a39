/*
 * Backs the custom sign view. It loads an order's deadline, loads a sign record by id, and removes
 * a scheme through the same save call the uploads use, forwarding each result to the view.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.PersonalitySignCommitModel
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.PersonalitySignCustomView

class PersonalitySignCustomPresenter : BaseKtPresenter<PersonalitySignCustomView>() {

    fun getDeadline(orderId: String) {
        response(request(ChargingService.getPersonalitySignDeadline(orderId))) {
            view.showDeadline(it)
        }
    }

    fun removeScheme(signId: Long) {
        // No filenames are sent: only the sign id and the value 2 in the fourth slot go to the
        // save request.
        val model = PersonalitySignCommitModel(null, null, signId, 2)
        response(request(ChargingService.savePersonlaityDesiing(model))) {
            view.delSuccess()
        }
    }

    fun getPersonalityDesign(signId:Int) {
        response(request(ChargingService.getPersonalitySignRecord(signId))) {
            view.showPersonalityDesign(it)
        }
    }


}
