/*
 * Parcelable record of a remark, a time and an Int code, with the members a Kotlin data class
 * would generate plus Parcel support. writeToParcel and the nested Creator, exposed as CREATOR,
 * move string, string, int in that order. Each method apart from describeContents, newArray and
 * the componentN accessors first asks PatchProxy and returns its result when isSupported is set.
 */
package com.rentafen.car.charging.model

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * code is a var, so changing it changes equals and hashCode; a State must not be mutated while it
 * is a key in a hash set or map. The defaults for remark and time apply only to Kotlin calls that
 * omit them, and createFromParcel passes whatever readString returns, null included.
 */
class State(val remark: String? = "", val time: String? = "", var code: Int) : Parcelable {
    operator fun component1(): String? = remark

    operator fun component2(): String? = time

    operator fun component3(): Int = code

    /**
     * The defaults copy the current fields, so copy(code = 1) keeps remark and time.
     */
    fun copy(remark: String? = this.remark, time: String? = this.time, code: Int = this.code): State {
        // A loaded Robust patch may take over this method.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(remark, time, code), this, changeQuickRedirect, false, 10225,
                arrayOf<Class<*>?>(String::class.java, String::class.java, Int::class.javaPrimitiveType), State::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as State
        } else State(remark, time, code)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(parcel, flag), this, changeQuickRedirect, false, 10229, arrayOf<Class<*>?>(Parcel::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Must mirror createFromParcel's reads: string, string, int.
        parcel.writeString(remark)
        parcel.writeString(time)
        parcel.writeInt(code)
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 10228, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        return if (proxyResult.isSupported) {
            proxyResult.result as Boolean
        } else {
            if (this !== other) {
                if (other is State) {
                    val state = other
                    // Strings compare with ==, so two null remarks count as equal.
                    if (!(remark == state.remark && time == state.time && code == state.code)) {
                        return false
                    }
                } else {
                    return false
                }
            }
            true
        }
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10227, arrayOfNulls<Class<*>>(0), Int::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else {
            // Null strings count as 0; for example, remark and time null with code 5 give 0, then
            // 0, then 5.
            var result = remark?.hashCode() ?: 0
            result = result * 31 + (time?.hashCode() ?: 0)
            result = result * 31 + code.hashCode()
            result
        }
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10226, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            "State(remark=$remark, time=$time, code=$code)"
        }
    }

    /**
     * Its own changeQuickRedirect lives in the nested companion below, not in the outer one.
     */
    class Creator : Parcelable.Creator<State> {

        override fun createFromParcel(parcel: Parcel): State {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 10230, arrayOf<Class<*>?>(Parcel::class.java), Any::class.java)
            return if (proxyResult.isSupported) {
                proxyResult.result as State
            } else State(parcel.readString(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(count: Int): Array<State?> {
            return arrayOfNulls(count)
        }

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField val CREATOR: Parcelable.Creator<State> = Creator()
    }
}
