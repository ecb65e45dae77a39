package com.rentafen.car_maintenance.data

import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository

/**
 * <code>
 * {
 * "delayCode": 0, // 0: 开始延时启动,1：取消延时启动
 * "spaId": "",
 * "uid": “”
 * }
 * </code>
 * */
class HyMqttMessageTimeDelayResponse(
    val delayCode: Int,
    val spaId: String?,
    @Transient override val uid: String = UserInfoManager.getInstance().userId,
    @Transient override val vin: String = VCPCarCommonRepository.getInstance().vin
) : HyMqttMessageRequest("spa-timedelay", uid, vin)
