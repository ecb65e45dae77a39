/*
 * Makes an album color entry Parcelable so it can pass between Android components; writeToParcel
 * flattens its four fields and CREATOR rebuilds an instance from them.
 */
package com.dalviren.community.bean

import android.os.Parcel
import android.os.Parcelable

data class AlbumColor(
    var selectStatus: Int,
    val pic: String,
    val minorPic: String,
    val colorId: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(selectStatus)
            writeString(pic)
            writeString(minorPic)
            writeInt(colorId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlbumColor> {
        override fun createFromParcel(parcel: Parcel): AlbumColor {
           // Reads in the exact write order (int, string, string, int); any mismatch would shift
           // values into the wrong fields.
           return AlbumColor(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AlbumColor?> {
            return arrayOfNulls(size)
        }
    }
}
