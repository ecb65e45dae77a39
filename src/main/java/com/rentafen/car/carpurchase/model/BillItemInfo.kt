/*
 * Groups a list of Pay entries under an optional subtitle and title. Equality, hashing and
 * toString are written out by hand, and each one first checks for a Robust patch.
 */
package com.rentafen.car.carpurchase.model

import com.lanrifen.common.bean.Pay
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class BillItemInfo(
    val payList: List<Pay>, val subtitle: String? = null,
    val title: String? = null
) {
    override fun equals(other: Any?): Boolean {
        PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 8943, arrayOf<Class<*>>(Any::class.java), Boolean::class.java).apply {
            if (isSupported) {
                return result as Boolean
            }
        }
        if (this === other) return true
        if (other !is BillItemInfo) return false

        // List equality compares element by element and depends on order, so the same payments in
        // a different order make two instances unequal; it relies on Pay's own equals.
        if (payList != other.payList) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8942, arrayOf<Class<*>>(), Int::class.java).apply {
            if (isSupported) {
                return result as Int
            }
        }
        // payList is non-null, so its 0 fallback never applies; only subtitle and title can add 0
        // to the result.
        var result = payList?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8941, arrayOf<Class<*>>(), String::class.java).apply {
            if (isSupported) {
                return result as String
            }
        }
        return "BillItemInfo(payList=$payList, subtitle=$subtitle, title=$title)"
    }
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
