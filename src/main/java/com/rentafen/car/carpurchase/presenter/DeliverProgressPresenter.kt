package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.OrderEvaluateRequestBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.iview.DeliverProgressView
import com.rentafen.car.carpurchase.services.CarDeliverProgressService
import com.rentafen.car.carpurchase.services.CarZ03OrderService

/**
 * Loads the delivery progress of a car order and submits the user's rating of the delivery.
 */
class DeliverProgressPresenter : BaseKtPresenter<DeliverProgressView>() {

    fun loadDeliverProgress(carOrderBaseId: String) {
        request(HttpServiceGenerator.create(CarDeliverProgressService::class.java).getDeliverProgress(carOrderBaseId))
            .response { view.showDeliverProgress(it) }
    }

    /**
     * Sent from onDestroy, so nothing is shown: the rating goes through the order evaluation
     * request without a page state.
     */
    fun submitEvaluation(carOrderBaseId: String, evaluationResult: Int) {
        HttpServiceGenerator.create(CarZ03OrderService::class.java)
            .saveCarOrderEvaluate(OrderEvaluateRequestBean(carOrderBaseId, evaluationResult))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({ }, { })
    }
}
