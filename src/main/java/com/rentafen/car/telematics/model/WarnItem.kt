/*
 * Holds one warning entry: a type string, an isHaveWarn flag, and lastTime as a Long that defaults
 * to 0. Only the type setter is routed through PatchProxy.
 */
package com.rentafen.car.telematics.model

import com.meituan.robust.PatchProxy

internal class WarnItem {
    var type = ""
        set(value) {
            if (!PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13333, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                field = value
            }
        }

    var isHaveWarn = false
    var lastTime: Long = 0

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
