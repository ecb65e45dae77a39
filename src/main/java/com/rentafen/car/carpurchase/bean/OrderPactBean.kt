/*
 * Holds a contract status code and a contract id, both nullable Ints that default to 0 when
 * omitted. equals, hashCode and toString first consult PatchProxy.proxy and use the patch result
 * when it reports isSupported; otherwise they work on the two fields.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 *@package com.rentafen.car.carpurchase.bean
 *@class name: OrderPactBean
 */
data class OrderPactBean(
    /**0: 合同未成功；
    1: 合同待发送；2: 合同已发送待确认；3: b2c已确认 合同待签署；4:C端已签署合同待确认
    5:电子合同方案已确认(B2C及C端都已确认) 6: 电子合同放弃签署')*/
    val status: Int? = 0,

    /**电子合同id*/
    val id: Int? = 0,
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
            8362,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else if (this === other) {
            true
        } else if (other !is OrderPactBean) {
            false
        } else if (this.status != other.status) {
            false
        } else if (this.id != other.id) {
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
            8361,
            arrayOf(),
            Int::class.javaPrimitiveType
        )
        // A null field hashes as 0, the same as a stored 0, so OrderPactBean(null, 5) and
        // OrderPactBean(0, 5) share hash 5 while equals still tells them apart. Example: status 2
        // and id 7 give 2*31+7 = 69.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            (if (this.status != null) this.status.hashCode() else 0) * 31 +
                    if (this.id != null) this.id.hashCode() else 0
        }
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8360,
            arrayOf(),
            String::class.java
        )
        // Nulls print as the text null, e.g. OrderPactBean(status=null, id=0).
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "OrderPactBean(status=" + status + ", id=" + id + ")"
        }
    }
}
