/*
 * Fetches the car type list and passes only its tags to an InParagraphView. HTTP and network
 * errors go straight to the view's own handlers.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.InParagraphView

class InParagraphPresenter : BaseKtPresenter<InParagraphView>() {


    /**
     * The service is created once per presenter, on first use.
     */
    val api: CarSelService by lazy {
        HttpServiceGenerator.create(CarSelService::class.java)
    }

    fun checkInParagrapTags() {
        val carTypeList = api.getCarTypeList()
        response(request(carTypeList), false,false, onHttpError = view::onHttpError, onHttpNetworkError = view::onHttpNetworkError,
                onHttpSuccess = {
                    getView().showInParagra(it.tags)
                }
        )
    }

}
