package com.rentafen.car_maintenance.data

/**
 * Data class equality and hashing cover all ten fields, so two tasks differing only in id are
 * unequal.
 */
data class QueryThermostaticCockpitTask(
    val id: Long,
    val vin: String,
    val beginTime: String,
    val endTime: String,
    val daysOfWeek: String,
    val mode: Int,
    val enable: Int,
    val avoidHolidays: Number,
    val roundTheClock: Int,
    val exchange: Number
) {
    /**
     * The task's state as the back end reports it ("1" on, "3" closed after a timeout, anything
     * else off); the screen also sets it in place after a switch request succeeds. It is a plain
     * field outside the constructor, so it is not part of equality and hashing.
     */
    @JvmField
    var status: String? = null

    /** status, or enable as text while no status has been reported or set. */
    fun getStatus(): String = status ?: enable.toString()

    /** exchange as text. */
    val exchangeType: String
        get() = "$exchange"
}
