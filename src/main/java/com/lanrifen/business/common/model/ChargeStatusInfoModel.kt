/*
 * Holds an Int id and four optional fields that default to null, so only id is required.
 */
package com.lanrifen.business.common.model

class ChargeStatusInfoModel(
    val id: Int,
    val chargeSelfCar: Int? = null,
    val chargePercent: String? = null,
    val continuation: String? = null,
    val estimate: String? = null,
) {

}
