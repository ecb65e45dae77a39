/*
 * Holds four optional State values and copies them into and out of an Android Parcel.
 * writeToParcel writes the fields in the order four, one, three, two, each as an int marker (1
 * when present, 0 when null) followed by the State's own data only when present. The Creator reads
 * the markers in that same order and calls State.CREATOR only for nonzero markers. Both paths
 * first call PatchProxy and, when it reports supported, skip writing or return its result instead.
 */
package com.rentafen.car.charging.model

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class StatusProcess(
        val statusFour: State? = null,
        val statusOne: State? = null,
        val statusThree: State? = null,
        val statusTwo: State? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When the proxy reports supported, nothing is written to the parcel.
        if (PatchProxy.proxy(arrayOf<Any>(parcel, Integer.valueOf(flags)), this, changeQuickRedirect, false, 10237, arrayOf(Parcel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val statusFour = this.statusFour
        if (statusFour != null) {
            // Example: with only statusOne set, the parcel holds 0, 1, statusOne's data, 0, 0.
            parcel.writeInt(1)
            statusFour.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val statusOne = this.statusOne
        if (statusOne != null) {
            parcel.writeInt(1)
            statusOne.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val statusThree = this.statusThree
        if (statusThree != null) {
            parcel.writeInt(1)
            statusThree.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val statusTwo = this.statusTwo
        if (statusTwo != null) {
            parcel.writeInt(1)
            statusTwo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : android.os.Parcelable.Creator<StatusProcess> {
        override fun createFromParcel(parcel: Parcel): StatusProcess {
            val patchRedirect = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 10238, arrayOf(Parcel::class.java), Any::class.java)
            return if (patchRedirect.isSupported) {
                patchRedirect.result as StatusProcess
            } else {
                // Arguments are evaluated left to right, so these reads follow the write order,
                // which is also the constructor order four, one, three, two.
                StatusProcess(if (parcel.readInt() != 0) com.rentafen.car.charging.model.State.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) com.rentafen.car.charging.model.State.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) com.rentafen.car.charging.model.State.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) com.rentafen.car.charging.model.State.CREATOR.createFromParcel(parcel) else null)
            }
        }

        override fun newArray(size: Int): Array<StatusProcess?> {
            return arrayOfNulls(size)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val CREATOR: Parcelable.Creator<StatusProcess> = Creator()
    }
}
