/*
 * Dials the planner's phone number when clicked; nothing happens when the booking detail has no
 * planner data or the planner has no phone.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean
import com.rentafen.toolkit.extension.callToDial

internal open class PlannerDialClick(private val data: CarConfigBookingVoucherDetailBean,
                                     private val activity: CarConfigBigBookDetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        data.plannerData?.run {
            val phone = data.plannerData.phone
            // A null phone is skipped rather than dialed.
            if (phone != null) {
                activity.callToDial(phone)
            }
        }
    }
}
