/*
 * Holds two integer codes, each stored alongside a name string.
 */
package com.lanrifen.common.bean

data class MyPlannerData(
    var status: Int,
    var statusName: String,
    var workStatus: Int,
    var workStatusName: String
)
