/*
 * Mutable holder for four optional strings, each defaulting to null.
 */
package com.lanrifen.common.bean

data class PowerCommitModel(
    var address: String? = null,
    var serviceOptionId: String? = null,
    var contact: String? = null,
    var vehicleId: String? = null,
)
