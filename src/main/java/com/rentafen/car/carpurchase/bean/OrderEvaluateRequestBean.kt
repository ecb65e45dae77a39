/*
 * Pairs a car order id string with an integer evaluation result code. Its equals, hashCode and
 * toString first consult PatchProxy.proxy and return the patch result when it reports isSupported;
 * otherwise they use both fields.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 *@package com.rentafen.car.carpurchase.bean
 *@class name: OrderEvaluateRequestBean
 */
data class OrderEvaluateRequestBean(
    /**车订单id*/
    val carOrderBaseId: String,
    /**1非常满意2基本满意3推荐给朋友*/
    val evaluationResult: Int,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            8358,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        // The chain checks the patch result first, then identity, type, order id and result code,
        // and the first branch that matches decides the answer.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else if (this === other) {
            true
        } else if (other !is OrderEvaluateRequestBean) {
            false
        } else if (this.carOrderBaseId != other.carOrderBaseId) {
            false
        } else if (this.evaluationResult != other.evaluationResult) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8357,
            arrayOf(),
            Int::class.javaPrimitiveType
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            // Example: carOrderBaseId "a" (hash 97) and evaluationResult 3 give 97*31+3 = 3010.
            // Nothing here checks the result code's range, so any Int is accepted.
            this.carOrderBaseId.hashCode() * 31 + this.evaluationResult
        }
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8356,
            arrayOf(),
            String::class.java
        )
        // The fallback text lists both fields, e.g. OrderEvaluateRequestBean(carOrderBaseId=a,
        // evaluationResult=3).
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "OrderEvaluateRequestBean(carOrderBaseId=" + this.carOrderBaseId + ", evaluationResult=" + this.evaluationResult + ")"
        }
    }
}
