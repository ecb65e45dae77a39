/*
 * Carries the end time of a charge as text and the final charge amount, both nullable and
 * defaulting to null.
 */
package com.rentafen.car.charging.model

import com.meituan.robust.ChangeQuickRedirect

class StopChargingTimeModel(
        /** 充电终止时间 */
        val chargeTime: String? = null,
        /** 最终电量 */
        val totalPower: Double? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
