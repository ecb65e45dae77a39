/*
 * Holds a list of order-type records together with order text and a share object, with value
 * equality, hashing and printing over those three properties. Each override first defers to
 * PatchProxy through the shared changeQuickRedirect and runs its own logic only when no supported
 * patch result comes back.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * All properties are var, so changing one after the instance is used as a hash key changes its
 * hashCode. Only records may be null.
 */
data class GfiveConfig(
    var records: List<CarOrderTypeBean>? = null,
    var orderText: String,
    var shareObj: ShareObj
){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        var patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 8329, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Boolean)
        }
        if (this === other) {
            return true
        }
        if (other !is GfiveConfig) {
            return false
        }
        val gfiveConfig: GfiveConfig = other
        // records uses List equality, so two lists match when they hold equal elements in the same
        // order, and two null lists also match.
        if (this.records == gfiveConfig.records && this.orderText == gfiveConfig.orderText && this.shareObj == gfiveConfig.shareObj) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8328, arrayOf(), Int::class.javaPrimitiveType) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Int)
        }
        // A null records contributes 0 before the multiply by 31.
        var result: Int = (if (this.records != null) this.records.hashCode() else 0) * 31
        result = (result + this.orderText.hashCode()) * 31
        return result + this.shareObj.hashCode()
    }

    override fun toString(): String {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8327, arrayOf(), String::class.java) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as String)
        }
        return "GfiveConfig(records=" + this.records + ", orderText=" + this.orderText + ", shareObj=" + this.shareObj + ")"
    }
}
