/*
 * On click, opens the license-plate status React Native screen, passing the order id as
 * carOrderBaseId.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.CarOrderDetailBean
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService

internal class LicensePlateStatusClickAction(
    private val noStatus: Boolean,
    private val model: CarOrderDetailBean
) : (View) -> Unit {

    override fun invoke(view: View) {
        // When noStatus is set the click does nothing and no screen opens.
        if (noStatus) return

        val map = HashMap<String, String>()
        map["carOrderBaseId"] = model.id
        ReactNativeWrapService.getInstance().startRnActivity(
            ScreenEnum.licensePlateStatusScreen.screenType,
            true,
            map,
            false
        )
    }
}
