/*
 * Pairs carOrderBaseId with a mutable list of balanceImgUrl strings for one request.
 */
package com.rentafen.car.carpurchase.model

data class UploadBalanceRequestModel(
    val carOrderBaseId: String,
    val balanceImgUrl: MutableList<String>
)
