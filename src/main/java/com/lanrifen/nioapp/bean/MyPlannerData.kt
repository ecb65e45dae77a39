package com.lanrifen.nioapp.bean

/**
 * Keeps two integer status codes, each with its name; every field is reassignable.
 */
data class MyPlannerData(
    var status: Int,
    var statusName: String,//状态名称
    var workStatus: Int,
    var workStatusName: String
)
