/*
 * Builds a spa-build request; uid and vin default to the current user's id and the common
 * repository's vin.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository

class HyMqttMessageBuildRequest(
    @Transient override val uid: String = UserInfoManager.getInstance().userId,
    @Transient override val vin: String = VCPCarCommonRepository.getInstance().vin,
    val actionCycle: Int,
) : HyMqttMessageRequest("spa-build", uid, vin)
