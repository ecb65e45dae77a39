package com.rentafen.car.maintenance.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

// 卷实体信息
@Parcelize
data class MaintenanceTicketModel(
    @SerializedName("name")
    val title: String?,
    val content: String?,
    val equityDescription: String?,
    val expiredTime: String?,
    val statusCode: StatusCode?,
    val statusValue: String?,
    val equityNo: String?,
    @SerializedName("issuanceId")
    val id: Long,
    var select: Int = 0,
    val isQrCodeVerification: Boolean?,
    val qrCodeText: String?
): Parcelable
