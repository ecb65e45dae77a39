/*
 * Describes a contract record: a required contract type code plus an optional list of image
 * addresses, an optional page link and an optional status, the last three defaulting to null.
 * equals, hashCode and toString first consult PatchProxy.proxy and return the patch result when it
 * reports isSupported. Otherwise they cover all four fields in declaration order.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 *@package com.rentafen.car.carpurchase.bean
 *@class name: OrderPactRecordBean
 */
data class OrderPactRecordBean(
    /**
     * 1电子合同<br>2纸质合同-扫码查看合同<br>3纸质合同-没有合同
     */
    val contractType: Int,

    /**合同图片地址；纸质合同扫码签署的第三方链接-->签章合同*/
    val paperContractImgs: List<String>? = null,

    /**纸质合同扫码签署的第三方链接*/
    val pageUrl: String? = null,

    /**状态；1待发送2待签署3已签署4已放弃*/
    val status: Int? = null,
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
            8366,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Boolean
        } else if (this === other) {
            true
        } else if (other !is OrderPactRecordBean) {
            false
        } else if (this.contractType != other.contractType) {
            // The image list compares by List equality, element by element in order; a null list
            // equals only null, and an empty list is not equal to null.
            false
        } else if (this.paperContractImgs != other.paperContractImgs) {
            false
        } else if (this.pageUrl != other.pageUrl) {
            false
        } else if (this.status != other.status) {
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
            8365,
            arrayOf(),
            Int::class.javaPrimitiveType
        )
        // Each nullable field adds 0 when null, and the fields are folded left to right with
        // factor 31. Example: contractType 1, no images, no page link and status 3 give
        // ((1*31+0)*31+0)*31+3 = 29794.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            ((this.contractType.hashCode() * 31 + if (this.paperContractImgs != null) this.paperContractImgs.hashCode() else 0) * 31 + if (this.pageUrl != null) this.pageUrl.hashCode() else 0) * 31 + if (this.status != null) this.status.hashCode() else 0
        }
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8364,
            arrayOf(),
            String::class.java
        )
        // Null fields print as null, and the image list prints in List form, e.g.
        // paperContractImgs=[x, y].
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "OrderPactRecordBean(contractType=" + this.contractType + ", paperContractImgs=" + this.paperContractImgs + ", pageUrl=" + this.pageUrl + ", status=" + this.status + ")"
        }
    }
}
