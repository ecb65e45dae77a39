/*
 * Routes a click by order status and type: reopen the pre-order screen or show a payment dialog
 * for the spread amount.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.CarOrderDetailBean
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.OrderSubType

internal class IntentMoneyClickAction(
    private val model: CarOrderDetailBean,
    private val activity: CarBigOrderDetailActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (model.status == 3 && model.bigOrderType == 0) {
            CarPreOderActivity.start(activity, activity.wishId, false)
        } else if (model.status == 3 && model.bigOrderType == 1 || model.status == 20) {
            DalvirenPay.showPayDialog(
                activity,
                StringUtils.numberFormatMoneyInt(model.spread),
                model.bigpayId,
                OrderSubType.VEHICLE_COMPLETE_ORDER,
                IntentMoneyPayCallback(activity)
            )
        }
    }
}
