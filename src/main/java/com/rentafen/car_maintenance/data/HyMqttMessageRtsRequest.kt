package com.rentafen.car_maintenance.data

import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository

/**
 * <code>
 * {
 * “spaID” : "",
 * “uid” : "",
 * “vin” : "" //可选
 * }
 * </code>
 * */
class HyMqttMessageRtsRequest(
    val spaId: String?,
    @Transient override val uid: String = UserInfoManager.getInstance().userId,
    @Transient override val vin: String = VCPCarCommonRepository.getInstance().vin
) : HyMqttMessageRequest("spa-rts", uid, vin)
