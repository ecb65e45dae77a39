/*
 * On click, opens the refund detail React Native screen with the order id under carOrderBaseId.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService

internal class RefundDetailClickAction(private val model: CarOrderDetailBean) : (View) -> Unit {

    override fun invoke(view: View) {
        val map = HashMap<String, String>()
        // A null order id throws here, before any screen opens.
        map["carOrderBaseId"] = model.id!!
        ReactNativeWrapService.getInstance().startRnActivity(
            ScreenEnum.refundDetail.screenType, true, map, false
        )
    }
}
