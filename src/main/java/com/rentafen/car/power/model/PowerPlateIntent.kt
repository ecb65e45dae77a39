/*
 * Carries a car's model, VIN, maintenance flag and optional PowerSimpleInfo between Android
 * components through a Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and the nested object travels behind an int marker so that a null
 * value survives the round trip.
 */
package com.rentafen.car.power.model

import android.os.Parcel
import android.os.Parcelable

data class PowerPlateIntent(
        var carModel: String? = null,
        var carVin: String? = null,
        var isCarMaintenance: Boolean = false,
        var powerInfo: PowerSimpleInfo? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) {
                PowerSimpleInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carModel)
        parcel.writeString(carVin)
        parcel.writeInt(if (isCarMaintenance) 1 else 0)
        if (powerInfo != null) {
            parcel.writeInt(1)
            powerInfo!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PowerPlateIntent> {
        override fun createFromParcel(parcel: Parcel): PowerPlateIntent {
            return PowerPlateIntent(parcel)
        }

        override fun newArray(size: Int): Array<PowerPlateIntent?> {
            return arrayOfNulls(size)
        }
    }
}
