/*
 * Holds one order id, which defaults to an empty string when none is given.
 */
package com.rentafen.car.telematics.model

import com.meituan.robust.ChangeQuickRedirect

class OrderIdModel(
        val orderId: String = ""
){
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
