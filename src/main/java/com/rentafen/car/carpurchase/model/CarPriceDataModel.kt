/*
 * Carries a car's price, configuration price and subsidy amounts as five doubles, written to and
 * read from a Parcel in one fixed order.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 车辆价格及补贴
 */
data class CarPriceDataModel(
    val carPrice: Double,
    val configPrice: Double,
    val stateSubsidies: Double,
    val subsidyTotalPrice: Double,
    val subsidyCarPrice: Double
) : Parcelable {
    /**
     * createFromParcel reads back in this same order. Because every field is a double, swapping
     * two lines would swap their values without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(carPrice)
        parcel.writeDouble(configPrice)
        parcel.writeDouble(stateSubsidies)
        parcel.writeDouble(subsidyTotalPrice)
        parcel.writeDouble(subsidyCarPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarPriceDataModel> {
        override fun createFromParcel(parcel: Parcel): CarPriceDataModel {
            return CarPriceDataModel(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<CarPriceDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
