/*
 * Carries a city code and name across Android Parcel boundaries, writing and reading both strings
 * in one order.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcel
import android.os.Parcelable

class StoreCityModel(val code:String, val cityName:String):Parcelable{
    class Creator : Parcelable.Creator<StoreCityModel> {
        override fun createFromParcel(parcel: Parcel): StoreCityModel {
            // Reads in writeToParcel's order; a null string from the parcel throws.
            return StoreCityModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StoreCityModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, as Parcelable unmarshalling requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoreCityModel> = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(cityName)

    }

    override fun describeContents(): Int {
        return 0
    }
}
