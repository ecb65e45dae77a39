/*
 * Fetches modified owner information for an order id through CarOrderConfigurationService and, on
 * success, hands the result to the attached CarConfigBigUserView via getModifyInfoSuccess; nothing
 * is returned or cached.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.rentafen.car.carpurchase.view.CarConfigBigUserView

class CarConfigBigUserInfoPresenter : BaseKtPresenter<CarConfigBigUserView>() {


    fun getModifiedOwnerInfo(orderId: String) {
        response(
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .getModifiedOwnerInfo(orderId).request(), false, true, success = {
                view.getModifyInfoSuccess(it)
            })
    }
}
