/*
 * Wraps one integer id as a value whose equality and hash depend only on that id. Only toString
 * first asks PatchProxy.proxy for a result, and it falls back to the built-in text when that
 * result is not isSupported.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class IdModel(val id: Int) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdModel) return false
        if (this.id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        // IdModel(5).hashCode() is 5, so equal ids always hash alike.
        return id
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 8336, arrayOf<Class<*>>(), String::class.java
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "IdModel(id=" + this.id + ")"
        }
    }
}
