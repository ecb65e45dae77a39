/*
 * Wraps three calls on CarOrderConfigurationService: loading the booking configuration page,
 * requesting a phone code and submitting an order change. Each method builds the service through
 * HttpServiceGenerator, passes the request to the inherited response helper and forwards results
 * to lambdas supplied by the caller rather than to a view. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.bean.CarOrderModifySubmitBean
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class CarConfigBigTransferPresenter : BaseKtPresenter<BaseKtView>() {
     fun getBookingInfoConfiguration(
        carSaleApolegamyId: Number,
        success: (data: CarPresalesConfiguration) -> Unit

    ) {

        val service = HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
        response(
            service.getBookingInfoPage(carSaleApolegamyId)
                .request(),
            success = {
                success.invoke(it)
            })
    }

    /**
     * Routes both server errors and exceptions to the single onError callback; the error code is
     * dropped and only the message is forwarded, while onComplete is passed through unchanged.
     */
    fun senCode(
        phone: String,
        onError: (msg: String?) -> Unit,
        success: () -> Unit,
        onComplete: () -> Unit

    ){

        val service = HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
        response(
            service.getTransferPhoneCode(phone,)
                .request(),
            false,
            true,
            onError = {code, msg ->
                       onError.invoke(msg)
            },
            onComplete = {
                     onComplete.invoke()
            },
            onException = {
                     onError.invoke(it)
            },
            success = {
                success.invoke()
            })


    }

    /**
     * 车辆订单信息修改
     */
    fun modifyOrder(
        data: CarOrderModifySubmitBean,
        success: () -> Unit

    ) {
        val service = HttpServiceGenerator.create(CarOrderConfigurationService::class.java)

        // Serializes the whole bean to JSON with a new Gson instance and sends it as the request
        // body with a UTF-8 JSON media type.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json;charset=UTF-8"),
            Gson().toJson(data)
        )

        response(
            service.carConfigOrderModify(requestBody)
                .request(),
            false,
            true,
            success = {
                success.invoke()
            })
    }
}
