/*
 * Spa-opt request carrying an action code for a spaId, with uid and vin defaulted like the other
 * requests.
 */
package com.rentafen.car_maintenance.data

import com.lanrifen.common.manager.UserInfoManager
import com.rentafen.car_maintenance.repository.VCPCarCommonRepository

class HyMqttMessageOptRequest(
    val action: Int,
    val spaId: String?,
    @Transient override val uid: String = UserInfoManager.getInstance().userId,
    @Transient override val vin: String = VCPCarCommonRepository.getInstance().vin
) : HyMqttMessageRequest("spa-opt", uid, vin)
