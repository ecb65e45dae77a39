/*
 * Click handler that launches the React Native license-plate status screen. The order id is passed
 * under the key carOrderBaseId.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.G05OrderDetailBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService

internal class LicensePlateStatusClickListener(
    private val noStatus: Boolean,
    private val model: G05OrderDetailBean,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // When the listener is built with noStatus set, every click returns here, so the screen
        // never opens.
        if (noStatus) return
        val params: MutableMap<String, String> = HashMap()
        params["carOrderBaseId"] = model.orderId!!
        ReactNativeWrapService.getInstance()
            .startRnActivity(ScreenEnum.licensePlateStatusScreen.screenType, true, params, false)
    }
}
