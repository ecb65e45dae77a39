/*
 * Requests an insurance URL for a given type. The URL goes to the InsuranceUrlView on success, and
 * the response code and message go to it on an HTTP error.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.iview.InsuranceUrlView

class InsuranceUrlPresenter :BaseKtPresenter<InsuranceUrlView>(){


    /**
     * type is passed to the service unchanged, including null.
     */
    fun getInsuranceUrl(type : String?){
        val insuranceUrl = HttpServiceGenerator.create(CarPurchaseService :: class.java).getInsuranceUrl(type)
        response(needShowDialogLoading = false,observable = request(insuranceUrl), onHttpError = {responseCode, message ->
            view.getFail(responseCode, message)
        }, onHttpSuccess = {
            view.getSuccess(it)
        })
    }
}
