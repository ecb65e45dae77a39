/*
 * Loads the after-sales appointment time data once per presenter instance and shows it on the
 * choose-time view, then serves later calls from the stored bean without sending another request.
 */
package com.rentafen.car.maintenance.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.rentafen.car.carpurchase.bean.AfterSalesTimeBean
import com.rentafen.car.maintenance.iview.AfterSalesChooseTimeView
import com.rentafen.car.maintenance.service.TelematicsHttpService

class ASChooseTimePresenter: BaseKtPresenter<AfterSalesChooseTimeView>() {
    /**
     * This is set only by a successful response, so while it is null every call sends a fresh
     * request, and a failed load is retried on the next call.
     */
    private var cacheTimeBean: AfterSalesTimeBean? = null

    fun getAfterSaleTime(isNeedLoadingAnim:Boolean = true){
        if(cacheTimeBean != null){
            view.showAfterSalesTime(cacheTimeBean!!)
        } else {
            val request = request(TelematicsHttpService.getAfterSaleTime())
            response(
                request, isNeedLoadingAnim, false, onFailed = {_, msg->
                    view.showToast(msg)
                }, model = {
                    cacheTimeBean = it
                    view.showAfterSalesTime(it)
                }
            )
        }
    }
}
