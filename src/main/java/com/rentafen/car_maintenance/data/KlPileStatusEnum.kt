/*
 * Maps integer pile status codes to named states, with provide() doing the lookup.
 */
package com.rentafen.car_maintenance.data

enum class KlPileStatusEnum(val value: Int) {
    PileOffline(0),
    PilePhoneOffline(-1),
    PileFreeNoGun(1),
    PileFreeHasGun(2),
    PileCharged(3),
    PileChargingEnd(5),
    PileWaiting(6),
    PilePaused(7),
    PileFault(0xff);
    companion object{
        fun provide(status: Int): KlPileStatusEnum {
            // Scans every constant in turn; an unmatched code such as 4 falls back to PileOffline,
            // just as code 0 does.
            return KlPileStatusEnum.values().find { it.value==status }
                ?: PileOffline
        }
    }
}
