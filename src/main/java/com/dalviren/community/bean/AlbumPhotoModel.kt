/*
 * Makes an album photo (url, id, color id, classify id) Parcelable; writeToParcel writes the
 * fields in order and CREATOR reads them back in that same order to rebuild it.
 */
package com.dalviren.community.bean

import android.os.Parcel
import android.os.Parcelable

data class AlbumPhotoModel(
    val url: String,
    val id: Int,
    val colorId: Int,
    val classifyGioId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(url)
            writeInt(id)
            writeInt(colorId)
            writeString(classifyGioId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlbumPhotoModel> {
        override fun createFromParcel(parcel: Parcel): AlbumPhotoModel {
            return parcel.run {
                // Arguments are evaluated left to right, so the reads follow the string, int, int,
                // string write order.
                AlbumPhotoModel(readString(), readInt(), readInt(), readString())
            }
        }

        override fun newArray(size: Int): Array<AlbumPhotoModel?> {
            return arrayOfNulls(size)
        }
    }
}
