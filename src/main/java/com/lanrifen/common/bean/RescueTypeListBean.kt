/*
 * Holds one rescue type, with a non-null id, optional fee text and a mutable selected flag.
 */
package com.lanrifen.common.bean

data class RescueTypeListBean(
    val id: String,
    val feeDesc: String?,
    val feeType: String?,
    val name: String?,
    // 该类型可否选择维修门店
    val maintenanceShop: Boolean,
    var selected: Boolean
)
