/*
 * Immutable wrapper of a single Int status with data-class-style members; copy and toString first
 * ask PatchProxy and return its result when isSupported is set.
 */
package com.rentafen.car.charging.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StatusModel(
        val status: Int) {
    operator fun component1(): Int = status

    fun copy(status: Int = this.status): StatusModel {
        // A loaded Robust patch may take over this method.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(status), this, changeQuickRedirect, false, 10231, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), StatusModel::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as StatusModel
        } else StatusModel(status)
    }

    /**
     * Unlike copy and toString, this method makes no PatchProxy call. Two models are equal when
     * they are the same reference or both hold the same status.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is StatusModel) {
                val model = other
                if (status != model.status) {
                    return false
                }
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Matches equals, since an equal status gives an equal hash, and it likewise makes no
     * PatchProxy call.
     */
    override fun hashCode(): Int = status.hashCode()
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10232, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            "StatusModel(status=$status)"
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
