/*
 * Read-only video request record made of a type code, a role code and a message.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect

data class RequestVideoModel(

    val type: Int,
    val myRoles: Int,
    val msg: String
) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
