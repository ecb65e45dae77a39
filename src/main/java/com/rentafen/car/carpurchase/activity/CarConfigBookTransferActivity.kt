package com.rentafen.car.carpurchase.activity

import android.app.Activity

/**
 * Transfer of a booked (non-Z03) order. The transfer form takes the same order id, modify type and
 * transfer agreement as [CarConfigBigTransferActivity], so this opens that form. The callers
 * finish right after starting it, so the form's result is forwarded to their caller.
 */
class CarConfigBookTransferActivity private constructor() {

    companion object {
        @JvmStatic
        fun start(
            context: Activity,
            orderId: String,
            agreementId: String,
            agreementName: String,
            modifyType: String
        ) {
            CarConfigBigTransferActivity.start(
                context,
                orderId,
                modifyType,
                0,
                agreementId.toIntOrNull() ?: -1,
                agreementName,
                needToStartForResult = false
            )
        }
    }
}
