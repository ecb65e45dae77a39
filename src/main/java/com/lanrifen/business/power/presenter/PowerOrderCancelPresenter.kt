/*
 * Presenter that loads cancellation reasons and submits an order cancellation, telling the view
 * when each succeeds.
 */
package com.lanrifen.business.power.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.business.common.service.PowerService
import com.lanrifen.business.power.iview.PowerOrderCancelView
import com.lanrifen.common.bean.PowerOrderCancelModel

class PowerOrderCancelPresenter : BaseKtPresenter<PowerOrderCancelView>() {
    //获取取消订单原因集合
    fun getCancelReasons() {
        response(request(PowerService.getCancelReasons()), false, true,
            showTips = true,
            success = {
                view.onGetCancelReasonsSuccess(it)
            }
        )
    }

    //提交订单取消
    fun commitCancel(powerOrderCancelModel: PowerOrderCancelModel) {
        // Both callback arguments are ignored; the view is only told the cancel succeeded.
        response(request(PowerService.commitCancel(powerOrderCancelModel)), false, true,
            showTips = true,
            successNullable = { _, _ ->
                view.onCommitCancelSuccess()
            }
        )
    }

}
