/*
 * Holds one required callback URL string as an immutable data class.
 */
package com.lanrifen.business.common.model

data class InsuranceUrlModel(
    val callbackUrl: String
)
