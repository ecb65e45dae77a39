/*
 * Wraps one Pay entry, with an optional title and subtitle, as a SectionEntity so that it can sit
 * in a sectioned list adapter. equals, hashCode and toString use only the three constructor
 * properties, and any of them may be null. Each of these methods first lets an installed Robust
 * patch answer.
 */
package com.rentafen.car.carpurchase.model

import com.chad.library.adapter.base.entity.SectionEntity
import com.lanrifen.common.bean.Pay
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class BillCovertItemInfo(val title: String? = null,
    val subTitle: String? = null,
    val pay: Pay? = null): SectionEntity<Pay>(pay) {
    override fun equals(other: Any?): Boolean {
        PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 8939, arrayOf<Class<*>>(Any::class.java), Boolean::class.java).apply {
            if (isSupported) {
                return result as Boolean
            }
        }
        if (this === other) return true
        if (other !is BillCovertItemInfo) return false

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (pay != other.pay) return false

        return true
    }

    override fun hashCode(): Int {
        PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8938, arrayOf<Class<*>>(), Int::class.java).apply {
            if (isSupported) {
                return result as Int
            }
        }
        // A null property counts as 0, so an instance with all three properties null hashes to 0.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (pay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8937, arrayOf<Class<*>>(), String::class.java).apply {
            if (isSupported) {
                return result as String
            }
        }
        return "BillCovertItemInfo(title=$title, subTitle=$subTitle, pay=$pay)"
    }
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
