/*
 * Carries a car's address, model and plate, the user's phone, two time strings, a service option
 * id, a vehicle id, an optional ticket count and a remark between Android components through a
 * Parcel. A Parcel stores no field names, so the constructor must read values in exactly the order
 * writeToParcel writes them. Swapping two reads would silently mix the values up.
 */
package com.rentafen.car.power.model

import android.os.Parcel
import android.os.Parcelable

data class PowerPreIntent(
        var carAddress: String? = null,
        var carModel: String? = null,
        var carPlate: String? = null,
        var userPhone: String? = null,
        var getCarTime: String? = null,
        var backCarTime: String? = null,
        var serviceOptionId: String? = null,
        var vehicleId: String? = null,
        var ticketCount: Int? = null,
        var markMsg: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carAddress)
        parcel.writeString(carModel)
        parcel.writeString(carPlate)
        parcel.writeString(userPhone)
        parcel.writeString(getCarTime)
        parcel.writeString(backCarTime)
        parcel.writeString(serviceOptionId)
        parcel.writeString(vehicleId)
        if (ticketCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(ticketCount!!)
        } else {
            parcel.writeInt(0)
        }
        // This is written after the ticket block, so the reader must consume the marker and any
        // count before it reads markMsg.
        parcel.writeString(markMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PowerPreIntent> {
        override fun createFromParcel(parcel: Parcel): PowerPreIntent {
            return PowerPreIntent(parcel)
        }

        override fun newArray(size: Int): Array<PowerPreIntent?> {
            return arrayOfNulls(size)
        }
    }
}
