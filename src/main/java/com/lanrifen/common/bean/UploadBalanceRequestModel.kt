/*
 * Carries an order id with the balance-payment proof image URLs to upload.
 */
package com.lanrifen.common.bean

data class UploadBalanceRequestModel(
    val carOrderBaseId: String,//订单id
    val balanceImgUrl: MutableList<String>,//尾款凭证 url集合
)
