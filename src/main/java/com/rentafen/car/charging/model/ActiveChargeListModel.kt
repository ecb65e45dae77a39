/*
 * Holds one selectable list entry and makes it Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel and CREATOR must read and write the fields in exactly the same order, or every
 * later field is misread.
 */
package com.rentafen.car.charging.model

import android.os.Parcel
import android.os.Parcelable

class ActiveChargeListModel : Parcelable {
    val id: Int
    val name: String
    val type: Int
    val avatar: String
    val carType: Int
    val pgcId: Int
    val chargeModel: Int
    /**
     * Nullable, so it is parcelled behind a presence flag to keep null distinct from false.
     */
    val v327Open: Boolean?
    var isSelected = false

    constructor(
        id: Int,
        name: String,
        type: Int,
        avatar: String,
        carType: Int,
        pgcId: Int,
        chargeModel: Int,
        v327Open: Boolean? = null,
        isSelected: Boolean = false
    ) {
        this.id = id
        this.name = name
        this.type = type
        this.avatar = avatar
        this.carType = carType
        this.pgcId = pgcId
        this.chargeModel = chargeModel
        this.v327Open = v327Open
        this.isSelected = isSelected
    }

    // Parcelable

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(name)
        writeInt(type)
        writeString(avatar)
        writeInt(carType)
        writeInt(pgcId)
        writeInt(chargeModel)
        // A local copy of the property lets the null check smart-cast it to Boolean.
        val v327Open = v327Open
        // true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        if (v327Open != null) {
            writeInt(1)
            writeInt(if (v327Open) 1 else 0)
        } else {
            writeInt(0)
        }
        writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActiveChargeListModel> {
            override fun createFromParcel(parcel: Parcel) = ActiveChargeListModel(
                    parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<ActiveChargeListModel>(size)
        }
    }
}
