/*
 * Carries one store's id, code, name, address, distance text and optional coordinates between
 * Android components by flattening them into a Parcel. writeToParcel writes the seven strings in
 * declaration order, and CREATOR reads them back positionally in that same order. The two lists
 * must therefore change together, because a field added or moved on one side only would shift
 * every value after it.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcel
import android.os.Parcelable

data class CarStoreModel(
    val id: String,                   //门店id
    val dealerCode: String,           //门店编号
    val dealerName: String,           //门店名称
    val dealerAddress: String,        //门店地址
    val distance: String,             //距离

    val longitude: String? = null,     //经度
    val latitude: String? = null       //纬度
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(dealerCode)
        parcel.writeString(dealerName)
        parcel.writeString(dealerAddress)
        parcel.writeString(distance)
        // Longitude and latitude may be null, and writeString accepts null, so createFromParcel
        // reads them back as null.
        parcel.writeString(longitude)
        parcel.writeString(latitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarStoreModel> {
        override fun createFromParcel(parcel: Parcel) = CarStoreModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<CarStoreModel?> = arrayOfNulls(size)
    }
}
