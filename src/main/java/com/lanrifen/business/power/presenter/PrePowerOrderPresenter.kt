/*
 * Submits a power order built from a PowerCommitModel. A message from the failure path is shown as
 * a toast, and the created order result goes to the view.
 */
package com.lanrifen.business.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.PowerService
import com.lanrifen.business.power.iview.PrePowerOrderView
import com.lanrifen.common.bean.PowerCommitModel
import com.lanrifen.common.bean.PowerOrderResultModel

class PrePowerOrderPresenter : BaseKtPresenter<PrePowerOrderView>() {

    fun createPowerOrder(powerCommitModel: PowerCommitModel) {
        // The lambda that calls showToast handles the message path. The trailing lambda runs with
        // the PowerOrderResultModel and passes it to onCreatePowerOrderSuccess.
        response(request(PowerService.createPowerOrder(powerCommitModel)),
            false,
            true,
            null,
            null,
            {
                view.showToast(it)
            },
            isViewLifeCycle = true) { it: PowerOrderResultModel ->
            view.onCreatePowerOrderSuccess(it)
        }
    }

}
