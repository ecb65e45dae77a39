/*
 * Carries an optional list of balance image URL strings, which is null when none is supplied.
 */
package com.rentafen.car.carpurchase.model

import com.meituan.robust.ChangeQuickRedirect

class BalanceResponseModel(
    val balanceImgUrl: List<String>? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
