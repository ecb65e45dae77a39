/*
 * Holds an album category (name, id) with optional color and photo lists and converts it to and
 * from an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order: the name, the id, then each list in turn.
 */
package com.dalviren.community.bean

import android.os.Parcel
import android.os.Parcelable

data class CloudPhotoAlbumModel(
        val classifyName: String,
        val classifyId: Int,
        val colorList: List<AlbumColor>? = null,
        val list: List<AlbumPhotoModel>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudPhotoAlbumModel> = object : Parcelable.Creator<CloudPhotoAlbumModel> {
            override fun createFromParcel(parcel: Parcel): CloudPhotoAlbumModel {
                // A null name read from the parcel throws NullPointerException here because of the
                // !! operator.
                val classifyName = parcel.readString()!!
                val classifyId = parcel.readInt()
                // A zero flag gives null rather than an empty list, so null and empty stay
                // distinct; flag 1 with size 0 yields an empty ArrayList.
                val colorList = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<AlbumColor>(size).apply {for (i in 0 until size) { add(AlbumColor.CREATOR.createFromParcel(parcel))}}
                } else null
                val list = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<AlbumPhotoModel>(size).apply {for (i in 0 until size) { add(AlbumPhotoModel.CREATOR.createFromParcel(parcel))}}
                } else null

                return CloudPhotoAlbumModel(classifyName, classifyId, colorList, list)
            }

            override fun newArray(size: Int) = arrayOfNulls<CloudPhotoAlbumModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(classifyName)
            writeInt(classifyId)
            // Each list is preceded by a presence flag, then its size
            if (colorList != null) {
                writeInt(1)
                writeInt(colorList.size)
                // Each element writes itself with flags 0 and is read back through its own
                // CREATOR, so every element class must keep its write and read order matched.
                colorList.forEach{it.writeToParcel(parcel, 0)}
            } else {
                writeInt(0)
            }
            if (list != null) {
                writeInt(1)
                writeInt(list.size)
                list.forEach{it.writeToParcel(parcel, 0)}
            } else {
                writeInt(0)
            }
        }
    }
}
