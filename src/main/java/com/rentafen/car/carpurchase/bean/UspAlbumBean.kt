package com.rentafen.car.carpurchase.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture of a car's selling-point album with its title and subtitle.
 */
@Parcelize
data class UspAlbumBean(
    var imgUrl: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
) : Parcelable
