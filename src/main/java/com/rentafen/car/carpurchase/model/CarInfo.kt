/*
 * Moves a car's name, series, option names, picture and optional flag across Android components by
 * flattening them into a Parcel and rebuilding them.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcel
import android.os.Parcelable

data class CarInfo(
    val name: String,
    val seriesName: String? = null,
    val optionalNames: String,
    val pic: String,
    val defineType: Boolean?) : Parcelable {
    /**
     * Field order here must match the reads in createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(seriesName)
        parcel.writeString(optionalNames)
        parcel.writeString(pic)
        // presence flag, followed by the value only when present
        parcel.writeInt(if (defineType == null) 0 else 1)
        defineType?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarInfo> {

        override fun createFromParcel(parcel: Parcel): CarInfo {
            // Example: defineType false is written as 1 then 0; reading 1 means present, then 0
            // gives false. Null writes only 0, so nothing more is read.
            return CarInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CarInfo?> {
            return arrayOfNulls(size)
        }
    }
}
