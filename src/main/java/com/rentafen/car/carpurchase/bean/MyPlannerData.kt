/*
 * Holds an order status code and a to-do status code, each paired with a display name; all four
 * fields are var, so an instance can change after creation. equals, hashCode and toString each try
 * PatchProxy.proxy first and use the patch result when it reports isSupported. Otherwise they
 * compare, hash or print all four fields.
 */
package com.rentafen.car.carpurchase.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 *@package com.rentafen.car.carpurchase.bean
 *@class name: MyPlannerData
 */
data class MyPlannerData(
   /**订单状态；1每家咨询中；2 每家报价中；3方案推荐/提交中；4方案确认中；5方案完善中*/
   var status: Int,
   /**订单状态名称；1每家咨询中；2 每家报价中；3方案推荐/提交中；4方案确认中        */
   var statusName: String,
   /**0：无任务；1：有未办任务（待沟通/待推荐/待提交/待完善）；2：有已办任务（已确认/已发货）*/
   var workStatus: Int,
   /**待办状态；有未办任务（待沟通/待推荐/待提交/待完善）；2：有已办任务（已确认/已发货）*/
   var workStatusName: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 8354, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is MyPlannerData) return false

        // Fields are compared in declaration order, and the first mismatch returns false;
        // statusName and workStatusName compare by string content.
        if (status != other.status) return false
        if (statusName != other.statusName) return false
        if (workStatus != other.workStatus) return false
        if (workStatusName != other.workStatusName) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8353, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            // Example: status 1, statusName "a" (97), workStatus 2 and workStatusName "b" (98)
            // step through 1, 128, 3970 and 123168. Since every field is var, changing one while
            // an instance sits in a hash-based set or map changes this value.
            var result = status
            result = 31 * result + statusName.hashCode()
            result = 31 * result + workStatus
            result = 31 * result + workStatusName.hashCode()
            result
        }
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8352, arrayOf<Class<*>>(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "MyPlannerData(status=" + status + ", statusName=" + statusName + ", workStatus=" + workStatus + ", workStatusName=" + workStatusName + ")"
        }
    }
}
