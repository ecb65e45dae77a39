/*
 * Carries a video's title, url and videoId between Android components through a hand-written
 * Parcelable implementation.
 */
package com.lanrifen.common.bean

import android.os.Parcel
import android.os.Parcelable

data class CarModelVideoItemBean(
    val title:String? ="",
    val url:String? ="",
    val videoId: Int
): Parcelable {
    /**
     * Reads title, url, then videoId, the same order writeToParcel uses; readString may return
     * null, so title and url are nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * Keep this order in step with the Parcel constructor, or values are read into the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeInt(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the static CREATOR field to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CarModelVideoItemBean> {
        override fun createFromParcel(parcel: Parcel): CarModelVideoItemBean {
            return CarModelVideoItemBean(parcel)
        }

        override fun newArray(size: Int): Array<CarModelVideoItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
