/*
 * Passes the first selection's id and text, with the activity's order id, to the presenter's
 * cancelOrder.
 */
package com.rentafen.car.carpurchase.activity

import com.lanrifen.common.bean.SelectResultModel
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter

internal class StatusCancelOrderSelectionListener(
    private val activity: CarBigOrderDetailActivity
) : (List<SelectResultModel>?) -> Unit {

    /**
     * Needs a non-empty list and a non-null orderId, or it throws.
     */
    override fun invoke(list: List<SelectResultModel>?) {
        (activity.presenter as CarBigOrderDetailPresenter).cancelOrder(activity.orderId!!,
            list!![0].selId, list[0].selContent)
    }
}
