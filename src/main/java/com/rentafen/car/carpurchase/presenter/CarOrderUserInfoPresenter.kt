/*
 * Loads owner data for the car purchase flow: the current user's invite info, which takes no
 * argument, and the modified owner info for one order. Each method creates a service proxy, wraps
 * the call with request, and lets response hand the typed result to the view.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.CarPurchaseService
import com.lanrifen.common.bean.CarInviteInfo
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.CarConfigModifyUserResult
import com.rentafen.car.carpurchase.iview.CarOrderUserInfoView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

class CarOrderUserInfoPresenter:BaseKtPresenter<CarOrderUserInfoView>() {


    fun getUserInviteInfo() {
        val request = request(HttpServiceGenerator.create(CarPurchaseService::class.java).userInviteInfo)
        response(request, onSuccess = { result:CarInviteInfo-> getView().onGetUserSuccess(result)})
    }


    fun getModifiedOwnerInfo(orderId:String){
        val request = request(HttpServiceGenerator.create(CarOrderConfigurationService::class.java).getModifiedOwnerInfo(orderId))
        // False and true are passed by position, so they bind to response's second and third
        // parameters in declaration order.
        response(request, false,  true, onSuccess = { result:CarConfigModifyUserResult-> view.getModifyInfoSuccess(result)})
    }

}
