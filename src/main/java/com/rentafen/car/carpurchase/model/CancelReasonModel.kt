/*
 * Holds one cancel reason's id and remark plus a mutable isSelected flag. It has hand-written
 * equality, hashing and toString, and each of them first lets an installed Robust patch answer.
 */
package com.rentafen.car.carpurchase.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * isSelected is a var but still takes part in equals and hashCode, so toggling it changes both the
 * instance's equality and its hash code.
 */
data class CancelReasonModel(val cancleId: Int, val cancleRemark: String,var isSelected: Boolean = false,) {

    override fun equals(other: Any?): Boolean {
        PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 8947, arrayOf<Class<*>>(Any::class.java), Boolean::class.java).apply {
            if (isSupported) {
                return result as Boolean
            }
        }
        if (this === other) return true
        if (other !is CancelReasonModel) return false

        if (cancleId != other.cancleId) return false
        if (cancleRemark != other.cancleRemark) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8946, arrayOf<Class<*>>(), Int::class.java).apply {
            if (isSupported) {
                return result as Int
            }
        }
        // Example for cancleId 1, remark "x" and isSelected true: start with 1, then 31*1+120
        // gives 151, then 31*151+1 gives 4682.
        var result = cancleId
        result = 31 * result + (cancleRemark?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8945, arrayOf<Class<*>>(), String::class.java).apply {
            if (isSupported) {
                return result as String
            }
        }
        return "CancelReasonModel(cancleId=$cancleId, cancleRemark=$cancleRemark, isSelected=$isSelected)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
