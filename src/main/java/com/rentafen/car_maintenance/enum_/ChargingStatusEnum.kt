/*
 * Pairs each charging or discharging status with an integer code in state, where NULL takes -1.
 */
package com.rentafen.car_maintenance.enum_

enum class ChargingStatusEnum (
    val state:Int
){
    NULL(-1),
    NOTHING(0),
    PREPARE(1),
    PROGRESS(2),
    ACHIEVE(3),
    END(4),
    FAULT(5),
    BOOKINGACHIEVE(6),
    DISCHARGING(7),
    DISCHARGEBREAK(8),
    DISCHARGEFAULT(9),
    NOTALLOWDISCHARGE(10),
    COOLOFF(11),
    WARMUP(12),
    INSULATION(13),
    TIMEOUT(14),
    PULLOUTAGAIN(15),
    TOPARKING(16),
    PEAKLOAD(17),
    OVERTEMPERATURE(18),
    NOCONNECT(19),
    NOLOCK(20),
    UNLOCKFAILURE(21),
    UNLOCKSUCCESSPULLOUT(22),
    OPERATEERROR(23),
    PULLOUTSHIFT(24),
    /**
     * Codes 25 and 26 are unused, so BOOKINGWAIT takes 27 and ordinal stops matching state from
     * here.
     */
    BOOKINGWAIT(27)
}
