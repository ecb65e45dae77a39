/*
 * Remote car-check data; every field except the Int status is nullable.
 */
package com.rentafen.car.carpurchase.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoteCheckDataBean(
    val carOrderBaseId: String?,
    val dmsDeliveryPhone: String?,
    val exteriorList: List<String>?,
    val interiorList: List<String>?,
    val remoteCheckCarStatus: Int,
    val remoteCheckImage: String?
) : Parcelable
