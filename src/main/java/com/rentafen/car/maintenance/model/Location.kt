/*
 * Holds a latitude and longitude as strings and copies them into a Parcel as two strings, lat then
 * lng, which the Creator reads back in that same order. Both writeToParcel and createFromParcel
 * first call PatchProxy and, when it reports supported, skip writing or return its result instead.
 * MapSearchResultModel writes a Location inline through writeToParcel and reads it back through
 * this CREATOR.
 */
package com.rentafen.car.maintenance.model

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class Location(
        val lat: String,
        val lng: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(parcel, Integer.valueOf(flags)), this, changeQuickRedirect, false, 11062, arrayOf(Parcel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Order matters here: the Creator takes the first string as lat, so swapping these two
        // lines would swap the coordinates.
        parcel.writeString(lat)
        parcel.writeString(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : android.os.Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            val patchRedirect = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 11063, arrayOf(Parcel::class.java), Any::class.java)
            return if (patchRedirect.isSupported) {
                patchRedirect.result as Location
            } else {
                // Arguments are evaluated left to right, so the first readString becomes lat and
                // the second becomes lng.
                Location(parcel.readString(), parcel.readString())
            }
        }

        override fun newArray(size: Int): Array<Location?> {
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
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }
}
