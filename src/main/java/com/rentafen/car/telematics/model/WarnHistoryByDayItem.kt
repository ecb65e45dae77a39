/*
 * Groups one day's warning media as a day label, a MediaInfo list and an isHaveWarn flag. The list
 * and label setters assign only when PatchProxy leaves the call unhandled.
 */
package com.rentafen.car.telematics.model

import com.pribenia.megasdk.api.cloudgallery.entity.MediaInfo
import com.meituan.robust.PatchProxy

import java.util.ArrayList

internal class WarnHistoryByDayItem {
    var isHaveWarn = false
    /**
     * Each instance starts with its own empty list, so callers can add to it without assigning one
     * first.
     */
    var list: ArrayList<MediaInfo> = ArrayList()
        set(value) {
            if (!PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13331, arrayOf<Class<*>>(java.util.ArrayList::class.java), Void.TYPE).isSupported) {
                field = value
            }
        }

    var dayStr = ""
        set(value) {
            if (!PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 13332, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                field = value
            }
        }
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
