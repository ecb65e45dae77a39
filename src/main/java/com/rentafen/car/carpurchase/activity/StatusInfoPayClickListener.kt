/*
 * Click handler that opens the pay dialog for the order's payMoney, formatted as money, with the
 * fixed pay type 12. A null payId makes the click a no-op.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.G05OrderDetailBean
import com.rentafen.toolkit.string.StringUtils

internal class StatusInfoPayClickListener(
    private val model: G05OrderDetailBean,
    private val activity: CarZ03OrderDetailActivity,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val curPayId = model.payId ?: return
        val showMoney = StringUtils.numberFormatMoneyInt(model.payMoney)
        activity.showPayDialog(curPayId, showMoney, 12)
    }
}
