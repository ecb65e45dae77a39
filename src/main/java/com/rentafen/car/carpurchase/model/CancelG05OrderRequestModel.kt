/*
 * Request model that carries a single car order detail id string.
 */
package com.rentafen.car.carpurchase.model

import com.meituan.robust.ChangeQuickRedirect

class CancelG05OrderRequestModel(
    val carOrderDetailId: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
