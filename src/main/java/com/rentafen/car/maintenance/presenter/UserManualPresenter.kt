/*
 * Sends a save request for the car user record, which takes no input, and reports the result to
 * the view through onSaveCarUserRecordComplete.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.carpurchase.services.CarOrderService
import com.rentafen.car.maintenance.iview.UserManualView

class UserManualPresenter : BaseKtPresenter<UserManualView>() {

    fun saveCarUserRecord(){
        response(
            request(CarOrderService.saveCarUserRecord()),
            success = { view.onSaveCarUserRecordComplete(it) }
        )
    }
}
