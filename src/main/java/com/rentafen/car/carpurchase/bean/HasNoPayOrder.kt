/*
 * Pairs a flag saying whether an unpaid order exists with that order's id, and gives the pair
 * value equality, hashing and printing. Each of these first defers to PatchProxy through the
 * shared changeQuickRedirect.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * orderId has no default, so every construction must supply it, while the flag defaults to false.
 */
data class HasNoPayOrder(
    var hasNotPayOrder: Boolean = false,
    var orderId: String
){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 8334, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Boolean)
        }
        if (this === other) {
            return true
        }
        if (other !is HasNoPayOrder) {
            return false
        }
        val hasNoPayOrder: HasNoPayOrder = other
        // Two instances are equal only when both the flag and the id string match.
        if (this.hasNotPayOrder == hasNoPayOrder.hasNotPayOrder && this.orderId == hasNoPayOrder.orderId) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8333, arrayOf(), Int::class.javaPrimitiveType) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Int)
        }
        // The flag maps to 1 or 0 before mixing. For orderId "A" (hash 65), true gives 1 * 31 + 65
        // = 96 and false gives 65.
        val result: Int = if (this.hasNotPayOrder) 1 else 0
        return (result * 31) + this.orderId.hashCode()
    }

    override fun toString(): String {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8332, arrayOf(), String::class.java) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as String)
        }
        return "HasNoPayOrder(hasNotPayOrder=" + this.hasNotPayOrder + ", orderId=" + this.orderId + ")"
    }
}
