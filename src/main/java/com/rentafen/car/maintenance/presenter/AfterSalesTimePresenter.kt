package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.maintenance.iview.AfterSalesTimeView
import com.rentafen.car.maintenance.service.AfterSalesTimeApi

/**
 * Loads the bookable days of a dealer and the time slots of the chosen day.
 */
class AfterSalesTimePresenter : BaseKtPresenter<AfterSalesTimeView>() {

    private val api: AfterSalesTimeApi by lazy { HttpServiceGenerator.create(AfterSalesTimeApi::class.java) }

    fun requestDateList(dealerCode: String) {
        request(api.getDealerDateList(dealerCode)).response { view.showDateList(it) }
    }

    /**
     * isClick is true for the first, automatic load, which runs the page's loading state; a tap
     * on a date loads quietly. The activity's own loading dialog is closed on a failure too.
     */
    fun requestTimeList(dealerCode: String, date: String, isClick: Boolean) {
        request(api.getDealerTimeList(dealerCode, date)).response(
            loadingAnim = isClick,
            onHttpFail = { _, _ -> view.dismissLoading() },
            onNetWorkError = { view.dismissLoading() }
        ) { view.showTimeList(it) }
    }
}
