/*
 * Carries a jump target, made of a url, an integer type and an optional list of JumpUrlParamBean,
 * and lets it cross Parcel boundaries. writeToParcel writes url, type, a presence flag and, when
 * the list exists, its size and then each element. Creator.createFromParcel reads them back in
 * exactly that order, so the two methods must change together. writeToParcel, equals, hashCode and
 * toString each call PatchProxy.proxy first and yield to its result when it reports isSupported.
 */
package com.rentafen.car.carpurchase.bean

import android.os.Parcel
import android.os.Parcelable
import com.lanrifen.common.bean.JumpUrlParamBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 固定跳转链接参数
 */
data class JumpAppModel(
    // "跳转的对应的地址"
    val url: String,

    // "跳转类型；1: H5首页跳转配置，2: 创建用车会话页面跳；3: 购车订单；4: 围栏异常跳转；5: 车辆维保界面；6: 首页；7：车辆维保人保联系界面；8：打开到开锁/上锁界面；0: 其他"
    val type: Int,

    // "跳转原生页面参数"
    val jumpUrlParam: List<JumpUrlParamBean>? = null,
) : Parcelable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<JumpAppModel> = Creator()
    }

    class Creator : Parcelable.Creator<JumpAppModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): JumpAppModel {
            // The !! throws on a null string; writeToParcel always writes the non-null url first,
            // so parcels it made pass this check.
            val url = parcel.readString()!!
            val type = parcel.readInt()
            // A leading flag tells whether the list was written at all
            var jumpUrlParam: ArrayList<JumpUrlParamBean?>? = null
            if (parcel.readInt() != 0) {
                // The loop counts size down to zero with one readParcelable per step, so a stored
                // size of 3 gives three entries and a stored 0 gives an empty list rather than
                // null.
                var size = parcel.readInt()
                jumpUrlParam = ArrayList(size)
                while (size != 0) {
                    jumpUrlParam.add(parcel.readParcelable<JumpUrlParamBean>(JumpAppModel::class.java.classLoader))
                    size--
                }
            }
            // The unchecked cast passes the list on without checking its entries, so a null read
            // from the parcel stays in the list.
            return JumpAppModel(url, type, jumpUrlParam as List<JumpUrlParamBean>?)
        }

        override fun newArray(size: Int): Array<JumpAppModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(parcel, Integer.valueOf(flags)), this, changeQuickRedirect, false, 8343, arrayOf<Class<*>>(
                    Parcel::class.java, Integer.TYPE
                ), Void.TYPE
            ).isSupported
        ) {
            // If the patch reports isSupported, no field below is written.
            return
        }
        parcel.writeString(url)
        parcel.writeInt(type)
        if (jumpUrlParam != null) {
            parcel.writeInt(1);
            parcel.writeInt(jumpUrlParam.size);
            jumpUrlParam.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(other), this, changeQuickRedirect, false, 8342, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is JumpAppModel) return false
        if (this.url != other.url) return false
        if (this.type != other.type) return false
        // List equality compares entries in order, so the same parameters in another order make
        // the models unequal.
        if (this.jumpUrlParam != other.jumpUrlParam) return false
        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 8341, arrayOf<Class<*>>(), Int::class.javaPrimitiveType
        )
        // Example: url "a" (hash 97), type 2 and a null list give (97*31+2)*31+0 = 93279.
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            (this.url.hashCode() * 31 + this.type) * 31 + (if (this.jumpUrlParam != null) this.jumpUrlParam.hashCode() else 0)
        }
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 8340, arrayOf<Class<*>>(), String::class.java
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "JumpAppModel(url=" + this.url + ", type=" + this.type + ", jumpUrlParam=" + this.jumpUrlParam + ")"
        }
    }
}
