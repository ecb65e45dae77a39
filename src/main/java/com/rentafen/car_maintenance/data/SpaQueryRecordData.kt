/*
 * Holds one page of SpaQueryRecordRecord entries plus paging fields such as total, size, current
 * and pages.
 */
package com.rentafen.car_maintenance.data

/**
 * countId and maxLimit are Strings, unlike the Int counts.
 */
data class SpaQueryRecordData(
    val records: List<SpaQueryRecordRecord>,
    val total: Int,
    val size: Int,
    val current: Int,
    val orders: List<String>,
    val optimizeCountSql: Boolean,
    val searchCount: Boolean,
    val countId: String,
    val maxLimit: String,
    val pages: Int
)
