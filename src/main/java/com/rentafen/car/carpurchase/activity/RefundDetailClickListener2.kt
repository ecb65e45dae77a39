/*
 * Click handler that starts the React Native refund detail screen, passing carOrderBaseId from the
 * order. A null orderId makes the !! operator throw.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService

internal class RefundDetailClickListener2(
    private val model: G05OrderDetailBean,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val params: MutableMap<String, String> = HashMap()
        params["carOrderBaseId"] = model.orderId!!
        ReactNativeWrapService.getInstance()
            .startRnActivity(ScreenEnum.refundDetail.screenType, true, params, false)
    }
}
