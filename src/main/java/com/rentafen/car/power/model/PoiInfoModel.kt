/*
 * Carries one point of interest with coordinates, name and address parts, plus a mutable selection
 * flag, and implements Parcelable by hand. writeToParcel writes the fields in a fixed order, and
 * Creator reads them back in exactly that order, so the two must always change together. The
 * static CREATOR field is what the Android framework looks up to rebuild instances from a parcel.
 */
package com.rentafen.car.power.model

import android.os.Parcel
import android.os.Parcelable

data class PoiInfoModel(
    val poiId: String,
    val poiLongitude: Double? = null,// 经度
    val poiLatitude: Double? = null,// 纬度
    val poiName: String? = null,// 名称
    val province: String? = null,// 省
    val cityName: String? = null,// 城市名称
    val cityCode: String? = null,// 城市编号
    val district: String? = null,// 区
    val poiAddress: String? = null,// 地址
    val poiAreaCode: String? = null,// 地块编码
    var isSelect: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings are written directly because writeString accepts null, while the doubles
     * need a flag because writeDouble cannot encode null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(poiId)
        // a leading 1/0 flag marks whether the nullable coordinate follows
        if (poiLongitude != null) {
            dest.writeInt(1)
            dest.writeDouble(poiLongitude)
        } else {
            dest.writeInt(0)
        }
        if (poiLatitude != null) {
            dest.writeInt(1)
            dest.writeDouble(poiLatitude)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(poiName)
        dest.writeString(province)
        dest.writeString(cityName)
        dest.writeString(cityCode)
        dest.writeString(district)
        dest.writeString(poiAddress)
        dest.writeString(poiAreaCode)
        // The boolean is written as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isSelect) 1 else 0)
    }

    class Creator : Parcelable.Creator<PoiInfoModel> {
        override fun createFromParcel(parcel: Parcel): PoiInfoModel {
            // poiId is non-null, so reading a null string at that position throws a
            // NullPointerException.
            return PoiInfoModel(
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    parcel.readDouble()
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    parcel.readDouble()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PoiInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which Parcelable unmarshalling
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PoiInfoModel> = Creator()
    }
}
