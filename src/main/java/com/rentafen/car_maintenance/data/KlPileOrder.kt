/*
 * Holds one paged result, with the paging counts stored as strings rather than numbers, beside the
 * records.
 */
package com.rentafen.car_maintenance.data

data class KlPileOrder(
    val current: String,
    val pages: String,
    val records: Records,
    val size: String,
    val total: String
)
