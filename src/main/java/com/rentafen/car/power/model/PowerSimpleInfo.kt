/*
 * Holds a vehicle's plate, ticket count, status, order id, model, position, remaining range and
 * message texts, and passes them between Android components as a Parcelable. writeToParcel writes
 * the fields in constructor order, and createFromParcel reads them back in that same order, so the
 * two must change together.
 */
package com.rentafen.car.power.model

import android.os.Parcel
import android.os.Parcelable
import com.dalviren.map.api.model.HLatLng

data class PowerSimpleInfo(
    var plateNumber: String? = "",
    var ticketCount: Int = 0,
    var status: Int = 0,
    var orderId: String = "",//订单ID
    var carModel: String? = null,
    var position: HLatLng? = null,
    var remainingRange: Int? = null,
    var vin: String? = null,
    var vehicleId: String? = null,
    var msg: String? = null,
    var ticketProductId: String? = null,
    var topMsg: String? = null,
    val ticketMsg: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plateNumber)
        parcel.writeInt(ticketCount)
        parcel.writeInt(status)
        parcel.writeString(orderId)
        parcel.writeString(carModel)
        parcel.writeParcelable(position, flags)
        // The nullable Int is written as a presence flag followed by the value. Null writes 0
        // alone, while 250 writes 1 and then 250, and createFromParcel reads the flag first.
        remainingRange?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(vin)
        parcel.writeString(vehicleId)
        parcel.writeString(msg)
        parcel.writeString(ticketProductId)
        parcel.writeString(topMsg)
        parcel.writeString(ticketMsg)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PowerSimpleInfo> {
        /**
         * The reads must follow writeToParcel's order exactly, because a mismatch shifts every
         * field after it.
         */
        override fun createFromParcel(parcel: Parcel): PowerSimpleInfo {
            return PowerSimpleInfo(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(PowerSimpleInfo::class.java.classLoader),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PowerSimpleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
