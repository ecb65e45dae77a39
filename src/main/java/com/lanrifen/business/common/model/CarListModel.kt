package com.lanrifen.business.common.model

/**
 * 可关联（共享充电桩）的车辆列表
 */
data class CarListModel(val carAssociateList: List<CarAssociateListDTO>? = null) {
    data class CarAssociateListDTO(
        val carId: Int = 0,
        val vin: String? = null,
        val carNickname: String? = null,
        var check: Boolean = false,
    )
}
