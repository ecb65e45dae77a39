package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.business.common.service.ChargingService
import com.rentafen.car.charging.iview.ActiveChargeHistoryView

class ActiveChargeHistoryPresenter:BaseKtListPresenter<ActiveChargeHistoryView>(){

    /**
     * Must be set before loadData runs, since it is sent with each page request along with
     * isDalvirenCharge.
     */
    var chargeId:Int = 0
    var isDalvirenCharge:Boolean = false
    override fun loadData() {
        request(ChargingService.getChargeHistory(chargeId, page, pageSize, isDalvirenCharge)).responsePageList(
                         onSuccess = {
            view.showHistory(it)
        })
    }
}
