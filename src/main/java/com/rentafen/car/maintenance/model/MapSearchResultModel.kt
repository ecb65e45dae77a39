/*
 * Describes one place returned by a map search: its name, coordinates, address parts, codes and a
 * mutable isSelect flag. It is written to a Parcel as name, then the nested Location's two
 * strings, then six more strings and an int for isSelect. The Creator reads back the same sequence
 * in the same order. As in Location, both methods first call PatchProxy and defer to it when it
 * reports supported.
 */
package com.rentafen.car.maintenance.model

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MapSearchResultModel(
        /** 地址名 */
        val name: String,
        /** 经纬度 */
        val location: Location,
        /** 详细地址 */
        val address: String,
        /** 所在省 */
        val province: String,
        /** 所在城市 */
        val city: String,
        /** 所在区 */
        val district: String,
        /** 区编码 */
        val adcode: String,
        val uid: String,
        var isSelect: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(parcel, Integer.valueOf(flags)), this, changeQuickRedirect, false, 11114, arrayOf(Parcel::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        parcel.writeString(name)
        // The Location is written inline with no presence marker, so the Creator reads its two
        // strings directly after name.
        location.writeToParcel(parcel, 0)
        parcel.writeString(address)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(district)
        parcel.writeString(adcode)
        parcel.writeString(uid)
        // The Boolean is stored as 1 or 0, and the Creator maps any nonzero int back to true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : android.os.Parcelable.Creator<MapSearchResultModel> {
        override fun createFromParcel(parcel: Parcel): MapSearchResultModel {
            val patchRedirect = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 11115, arrayOf(Parcel::class.java), Any::class.java)
            return if (patchRedirect.isSupported) {
                patchRedirect.result as MapSearchResultModel
            } else {
                // Arguments follow the write order: name, location, address, province, city,
                // district, adcode, uid, isSelect.
                MapSearchResultModel(parcel.readString(), com.rentafen.car.maintenance.model.Location.CREATOR.createFromParcel(parcel) as Location, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0)
            }
        }

        override fun newArray(size: Int): Array<MapSearchResultModel?> {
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
        val CREATOR: Parcelable.Creator<MapSearchResultModel> = Creator()
    }
}
