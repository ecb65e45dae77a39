/*
 * Loads remote inspection data for a car order and posts a confirmation for the same
 * carOrderBaseId. Loaded data goes to getDataSuccess, while confirmation only signals
 * checkConfirmSuccess without passing any result.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.RemoteCheckDataBean
import com.rentafen.car.carpurchase.iview.CarRemoteInspectionView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

class CarRemoteInspectionPresenter:BaseKtPresenter<CarRemoteInspectionView>() {

    fun getRemoteCheckData(carOrderBaseId:String) {
        val request = request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getRemoteCheckData(carOrderBaseId))
        response(request, onSuccess = { result:RemoteCheckDataBean-> view.getDataSuccess(result)})
    }


    fun checkConfirm(carOrderBaseId:String) {
        // The id is wrapped in a single-entry map keyed carOrderBaseId; onSuccess is set to null
        // explicitly below, so the message-carrying callback is the success handler supplied.
        val request = request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).remoteCheckConfirm(hashMapOf("carOrderBaseId" to carOrderBaseId)))
        // Confirmation is reported through the callback that also carries the server message
        response(request, false, onSuccessWithMsg = { _: Any?, _: String? ->
            view.checkConfirmSuccess()
        }, onSuccess = null)
    }

}
