/*
 * Holds a title, a body text, a view type and a lock status, and moves them through a Parcel.
 * CREATOR reads two strings and then two ints, matching the write order in writeToParcel below.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcel
import android.os.Parcelable

data class ContractData (
    val title: String,          //文案标题
    val desc: String,           //文案详细内容
    val viewType: Int,          //文案 1 : 顶部文案 2:合同名称部分文案类型
    val status: Int             //定金锁定状态
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContractData> {
        override fun createFromParcel(parcel: Parcel) = ContractData(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt())

        override fun newArray(size: Int): Array<ContractData?> = arrayOfNulls(size)
    }

    /**
     * Any new field must be written at the same position where createFromParcel reads it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeInt(viewType)
        parcel.writeInt(status)
    }
}
