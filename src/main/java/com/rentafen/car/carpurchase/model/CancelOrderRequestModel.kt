/*
 * Request model that carries a car order base id together with a cancleId and cancleRemark pair,
 * the same fields CancelReasonModel holds.
 */
package com.rentafen.car.carpurchase.model

import com.meituan.robust.ChangeQuickRedirect

class CancelOrderRequestModel(
    val carOrderBaseId: String,
    val cancleId: Int,
    val cancleRemark: String,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
