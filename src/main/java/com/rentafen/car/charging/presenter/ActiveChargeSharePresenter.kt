/*
 * Fetches the users authorised on a pile, looked up by its id, and submits a new authorisation,
 * reporting both results to ActiveChargeShareView.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.model.AuthorPileRequestModel
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.ActiveChargeShareView
import io.reactivex.android.schedulers.AndroidSchedulers

class ActiveChargeSharePresenter: BaseKtPresenter<ActiveChargeShareView>() {

    fun authorizeList(id: Int) {
        response(request(ChargingService.authorizedUserList(id)), success = {
            view.showAuthorizeList(it)
        })

    }

    fun authorizedCharge(request: AuthorPileRequestModel) {
        // Only this request adds its own subscribeOn. In RxJava the subscribeOn nearest the source
        // wins, so this one takes effect only if none is applied upstream.
        val authorize_observable = request(ChargingService.authorPile(request))
                .subscribeOn(AndroidSchedulers.mainThread())
        response(authorize_observable, show_ex_toast = true, success = {
            view.showAuthorPile()
        })
    }

}
