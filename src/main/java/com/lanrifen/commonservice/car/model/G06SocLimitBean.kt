package com.lanrifen.commonservice.car.model

/**
 * Charge limit of a G06 car: the battery level now, the limit as a step (45 + 5 * position
 * percent) and whether it is charging.
 */
data class G06SocLimitBean(
    val currentBattery: Int = 0,
    val position: Int = 0,
    val isCharging: Boolean = false,
)
