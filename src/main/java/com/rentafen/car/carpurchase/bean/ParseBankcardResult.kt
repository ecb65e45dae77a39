/*
 * Holds a parsed bank card as nullable strings plus a nested Confidence that scores each field;
 * the issueDate and type scores are Number rather than Float.
 */
package com.rentafen.car.carpurchase.bean

data class ParseBankcardResult(
    val bankName: String?,
    val cardNumber: String?,
    val confidence: Confidence?,
    val expiryDate: String?,
    val issueDate: String?,
    val type: String?
) {
    data class Confidence(
        val bankName: Float?,
        val cardNumber: Float?,
        val expiryDate: Float?,
        val issueDate: Number?,
        val type: Number?
    )
}
