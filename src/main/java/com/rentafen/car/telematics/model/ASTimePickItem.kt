/*
 * Mutable holder for a time picker's selection: a year, a limit code, and chosen time and date
 * strings. Each string setter stores its value only when PatchProxy does not report the call as
 * handled. currentChooseYear is a plain field.
 */
package com.rentafen.car.telematics.model

import com.meituan.robust.PatchProxy

internal class ASTimePickItem {
    var currentChooseYear = 0
    var currentLimitCode = ""
        set(value) {
            if (!PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13311, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                field = value
            }
        }

    var currentChooseTime = ""
        set(value) {
            if (!PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13312, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                field = value
            }
        }

    var currentChooseDate = ""
        set(value) {
            if (!PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13313, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                field = value
            }
        }
    /**
     * Static hook slot read by the setters; while it is left null, every assignment goes through.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
