/*
 * Immutable holder pairing a list of video records with four paging counters.
 */
package com.rentafen.car_maintenance.data

data class SelectVideoListData(
    val records:List<SelectVideoListRecord>,
    val size: Int,
    val current: Int,
    val total: Int,
    val pages: Int)
