/*
 * Opens the license plate status screen in React Native, keyed by the order id, unless the
 * noStatus flag was set at construction.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean

internal open class LicensePlateStatusClick(private val noStatus: Boolean,
                                            private val data: CarConfigBookingVoucherDetailBean,
) : (View) -> Unit {

    override fun invoke(it: View) {
        // With noStatus true the click is ignored and no screen opens.
        if (noStatus) {
            return
        }
        ReactNativeWrapService.instance.startRnActivity(ScreenEnum.licensePlateStatusScreen.screenType, true, hashMapOf<String, Any?>().apply {
            put("carOrderBaseId", data.orderId)
        }, false)
    }
}
