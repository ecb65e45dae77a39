/*
 * Carries a countdown's two name strings and two ints across an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and the nested Creator, exposed as CREATOR, reads them back
 * in that order to rebuild the object. Each of these methods first calls PatchProxy. When that
 * call reports isSupported, the method returns early or returns the proxied result instead.
 */
package com.rentafen.car.charging.model

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PersonalitySignDeadline(
        val countdownName: String,
        val status: Int,
        val currentTimeName: String,
        val pgcId: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // A loaded Robust patch may take over this method.
        if (PatchProxy.proxy(arrayOf<Any?>(parcel, flag), this, changeQuickRedirect, false, 10207, arrayOf<Class<*>?>(Parcel::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Order must match createFromParcel: string, int, string, int.
        parcel.writeString(countdownName)
        parcel.writeInt(status)
        parcel.writeString(currentTimeName)
        parcel.writeInt(pgcId)
    }

    class Creator : Parcelable.Creator<PersonalitySignDeadline> {

        override fun createFromParcel(parcel: Parcel): PersonalitySignDeadline {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 10208, arrayOf<Class<*>?>(Parcel::class.java), Any::class.java)
            return if (proxyResult.isSupported) {
                proxyResult.result as PersonalitySignDeadline
            } else PersonalitySignDeadline(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(count: Int): Array<PersonalitySignDeadline?> {
            return arrayOfNulls(count)
        }

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField val CREATOR: Parcelable.Creator<PersonalitySignDeadline> = Creator()
    }
}
