/*
 * Carries a cancelled order's time, plate, address, id and message between Android components as a
 * Parcelable. writeToParcel and the CREATOR companion must handle these five strings in the same
 * order.
 */
package com.rentafen.car.power.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PowerOrderCancelIntent(
    var orderTime: String? = null,
    var carPlate: String? = null,
    var carAddress: String? = null,
    var orderId: String? = null,
    var cancelMsg: String? = null
) : Parcelable {

    /**
     * Writes the fields in a fixed order, null strings included, so each read in createFromParcel
     * gets its matching value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderTime)
        parcel.writeString(carPlate)
        parcel.writeString(carAddress)
        parcel.writeString(orderId)
        parcel.writeString(cancelMsg)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PowerOrderCancelIntent> {
        /**
         * Reads the strings back in the exact order they were written; swapping any two reads
         * would silently mix up the fields.
         */
        override fun createFromParcel(parcel: Parcel): PowerOrderCancelIntent {
            val orderTime = parcel.readString()
            val carPlate = parcel.readString()
            val carAddress = parcel.readString()
            val orderId = parcel.readString()
            val cancelMsg = parcel.readString()
            return PowerOrderCancelIntent(
                orderTime, carPlate, carAddress, orderId, cancelMsg
            )
        }

        override fun newArray(size: Int): Array<PowerOrderCancelIntent?> {
            return arrayOfNulls(size)
        }
    }
}
