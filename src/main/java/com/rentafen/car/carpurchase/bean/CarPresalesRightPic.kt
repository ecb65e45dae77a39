/*
 * Holds nullable picture links and status codes for agreement, refund, rights and transfer.
 */
package com.rentafen.car.carpurchase.bean

/**
 * Every field may be null, so readers must handle missing values.
 */
data class CarPresalesRightPic(
    val agreementId: Int?,
    val agreementPic: String?,
    val refundPic: String?,
    val refundStatus: Int?,
    val rightsPics: List<String>?,
    val transferAgreementName: String?,
    val transferStatus: Int?
)
