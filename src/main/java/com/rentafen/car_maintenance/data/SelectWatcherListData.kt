/*
 * Pairs watcher records with paging counters and one overall state string.
 */
package com.rentafen.car_maintenance.data

data class SelectWatcherListData(
    val records:List<SelectWatcherListRecord>,
    val size: Int,
    val current: Int,
    val total: Int,
    val pages: Int,
    val state: String)
