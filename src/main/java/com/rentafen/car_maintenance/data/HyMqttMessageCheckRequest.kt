/*
 * Spa-check request reporting link measurements (rtt, quality, packet loss and connect cost) for a
 * spaId, with uid and vin taken from the same defaults as the other requests.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository

class HyMqttMessageCheckRequest(
    val spaId: String?,
    @Transient override val uid: String = UserInfoManager.getInstance().userId,
    @Transient override val vin: String = VCPCarCommonRepository.getInstance().vin,
    val rtt: Int,
    val quality: Int,
    val packageLose: Int,
    val connectCost: Int,
) : HyMqttMessageRequest("spa-check", uid, vin)
