/*
 * Holds one order's detail as an immutable value, with value equality, hashing and a readable dump
 * over all twenty-one properties. Each override first offers the call to PatchProxy along with the
 * shared changeQuickRedirect. When a supported result comes back, that result is returned.
 * Otherwise the override runs its own field-by-field logic, so equals and hashCode must keep
 * covering the same fields together.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Most properties are nullable with empty or zero defaults, while payId and orderId default to the
 * string "0". payMoney, payTimes, orderType and carOrderRightText are non-null, which is why
 * hashCode reads them without a null check.
 */
data class G05OrderDetailBean(
    val createTime: String? = "",
    val img: String? = "",
    val carModelName: String? = "",
    val name: String? = "",
    val payMoney: Double = 0.0,
    val orderUserName: String? = "",
    val carOrderRightImage: String? = "",
    val handRefundStatus: Int? = 0,
    val payTimes: Int = 0,
    val currentLevel: Int? = 0,
    val status: Int? = 0,
    val payId: String? = "0",
    val orderType: Int = 0,
    val orderId: String? = "0",
    val phone: String? = "",
    val secondOrderName: String? = "",
    val carOrderRightText: String = "",
    val addr: String? = "",
    val transfer: Int? = 0,
    val transferName: String? = "",
    val transferOpen: Int? = 0
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        // Each override passes its own number and a class array that matches its parameters, and
        // the returned isSupported flag decides whether the patched value is used.
        var patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 8323, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Boolean)
        }
        if (this === other) {
            return true
        }
        if (other !is G05OrderDetailBean) {
            return false
        }
        val g05OrderDetailBean: G05OrderDetailBean = other
        // payMoney is compared with Double.compare instead of ==, so NaN equals NaN and 0.0
        // differs from -0.0. Every other field uses null-safe ==, so two nulls count as a match.
        if (this.createTime == g05OrderDetailBean.createTime && this.img == g05OrderDetailBean.img && this.carModelName == g05OrderDetailBean.carModelName && this.name == g05OrderDetailBean.name && java.lang.Double.compare(
                this.payMoney,
                g05OrderDetailBean.payMoney
            ) == 0 && this.orderUserName == g05OrderDetailBean.orderUserName && this.carOrderRightImage == g05OrderDetailBean.carOrderRightImage && this.handRefundStatus == g05OrderDetailBean.handRefundStatus && this.payTimes == g05OrderDetailBean.payTimes && this.currentLevel == g05OrderDetailBean.currentLevel && this.status == g05OrderDetailBean.status && this.payId == g05OrderDetailBean.payId && this.orderType == g05OrderDetailBean.orderType && this.orderId == g05OrderDetailBean.orderId && this.phone == g05OrderDetailBean.phone && this.secondOrderName == g05OrderDetailBean.secondOrderName && this.carOrderRightText == g05OrderDetailBean.carOrderRightText && this.addr == g05OrderDetailBean.addr && this.transfer == g05OrderDetailBean.transfer && this.transferName == g05OrderDetailBean.transferName && this.transferOpen == g05OrderDetailBean.transferOpen) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8322, arrayOf(), Int::class.java) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as Int)
        }
        // Each field's hash, or 0 for null, is added to the running total, which is then
        // multiplied by 31, and Int overflow simply wraps. For example, createTime = "A" (hash 65)
        // leaves 65 * 31 = 2015 after this line.
        var result: Int = (if (this.createTime != null) this.createTime.hashCode() else 0) * 31
        result = (result + (if (this.img != null) this.img.hashCode() else 0)) * 31
        result = (result + (if (this.carModelName != null) this.carModelName.hashCode() else 0)) * 31
        result = (result + (if (this.name != null) this.name.hashCode() else 0)) * 31
        // The double's 64 bits are folded by xoring the high half into the low half. 0.0 folds to
        // 0, while -0.0 has only the sign bit set and folds to Int.MIN_VALUE, which matches how
        // equals separates the two.
        var temp: Long = java.lang.Double.doubleToLongBits(this.payMoney)
        result = (result + (temp xor (temp ushr 32)).toInt()) * 31
        result = (result + (if (this.orderUserName != null) this.orderUserName.hashCode() else 0)) * 31
        result = (result + (if (this.carOrderRightImage != null) this.carOrderRightImage.hashCode() else 0)) * 31
        result = (result + (if (this.handRefundStatus != null) this.handRefundStatus.hashCode() else 0)) * 31
        // payTimes and orderType are plain Ints, so their values are added directly instead of
        // through hashCode.
        result = (result + this.payTimes) * 31
        result = (result + (if (this.currentLevel != null) this.currentLevel.hashCode() else 0)) * 31
        result = (result + (if (this.status != null) this.status.hashCode() else 0)) * 31
        result = (result + (if (this.payId != null) this.payId.hashCode() else 0)) * 31
        result = (result + this.orderType) * 31
        result = (result + (if (this.orderId != null) this.orderId.hashCode() else 0)) * 31
        result = (result + (if (this.phone != null) this.phone.hashCode() else 0)) * 31
        result = (result + (if (this.secondOrderName != null) this.secondOrderName.hashCode() else 0)) * 31
        result = (result + this.carOrderRightText.hashCode()) * 31
        result = (result + (if (this.addr != null) this.addr.hashCode() else 0)) * 31
        result = (result + (if (this.transfer != null) this.transfer.hashCode() else 0)) * 31
        result = (result + (if (this.transferName != null) this.transferName.hashCode() else 0)) * 31
        // The last field is added without the trailing multiply by 31.
        return result + if (this.transferOpen != null) this.transferOpen.hashCode() else 0
    }

    override fun toString(): String {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8321, arrayOf(), String::class.java) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as String)
        }
        // Null properties appear as the text null, since string concatenation prints them that
        // way.
        return "G05OrderDetailBean(createTime=" + this.createTime + ", img=" + this.img + ", carModelName=" + this.carModelName + ", name=" + this.name + ", payMoney=" + this.payMoney + ", orderUserName=" + this.orderUserName + ", carOrderRightImage=" + this.carOrderRightImage + ", handRefundStatus=" + this.handRefundStatus + ", payTimes=" + this.payTimes + ", currentLevel=" + this.currentLevel + ", status=" + this.status + ", payId=" + this.payId + ", orderType=" + this.orderType + ", orderId=" + this.orderId + ", phone=" + this.phone + ", secondOrderName=" + this.secondOrderName + ", carOrderRightText=" + this.carOrderRightText + ", addr=" + this.addr + ", transfer=" + this.transfer + ", transferName=" + this.transferName + ", transferOpen=" + this.transferOpen + ")"
    }
}
