/*
 * Click handler that opens the activity's pay dialog for the order's spread, formatted as money,
 * with a pay type chosen from the order type.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.G05OrderDetailBean
import com.rentafen.toolkit.string.StringUtils

internal class PayIntentMoneyClickListener(
    private val model: G05OrderDetailBean,
    private val activity: CarZ03OrderDetailActivity,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // A null payId ends the click before any formatting or dialog.
        val curPayId = model.payId ?: return
        val showMoney = StringUtils.numberFormatMoneyInt(model.spread)
        // Pay type passed to the pay dialog, chosen by order type
        val curPayType: Int = when {
            // For example, orderType 7 gives pay type 10. Any type other than 12, 7, 8 or 15 falls
            // through to 9.
            model.orderType == 12 -> {
                13
            }
            model.orderType == 7 -> {
                10
            }
            model.orderType == 8 -> {
                11
            }
            model.orderType == 15 -> {
                16
            }
            else -> {
                9
            }
        }
        activity.showPayDialog(curPayId, showMoney, curPayType)
    }
}
