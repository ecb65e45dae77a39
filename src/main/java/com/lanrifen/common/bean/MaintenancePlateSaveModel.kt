/*
 * Mutable holder; license and vin default to null and stay reassignable.
 */
package com.lanrifen.common.bean

data class MaintenancePlateSaveModel(
    var license: String? = null, var vin: String? = null
)
