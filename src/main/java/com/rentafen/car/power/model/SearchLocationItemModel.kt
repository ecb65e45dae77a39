/*
 * Carries a searched place's name, address, longitude and latitude, all as strings, so it can be
 * passed between Android components as a Parcelable.
 */
package com.rentafen.car.power.model

import android.os.Parcel
import android.os.Parcelable

data class SearchLocationItemModel(
    val name: String,
    val address: String,
    val longitude: String,
    val latitude: String,
) :
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchLocationItemModel> {
        override fun createFromParcel(parcel: Parcel): SearchLocationItemModel {
            // All four fields are non-null and are read in the order they were written, so each
            // read string can be asserted non-null.
            return SearchLocationItemModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SearchLocationItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
