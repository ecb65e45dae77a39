/*
 * Fetches the booking-success page configuration for the given id through
 * CarOrderConfigurationService and passes the resulting CarPresalesSuccessConfig to the caller's
 * callback. Only a success handler is given to response, so failures never reach the caller.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.CarPresalesSuccessConfig
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

class CarConfigOrderSuccessPresenter : BaseKtPresenter<BaseKtView>() {
    fun getBookingSuccessPage(id: String, success: (CarPresalesSuccessConfig) -> Unit) {
        response(request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getBookingSuccessPage(id)),
                success = {
                    success(it)
                })
    }
}
