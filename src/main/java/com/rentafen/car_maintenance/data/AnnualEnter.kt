/*
 * Holds a user's VIN, userId, image URL and annual report H5 URL, with annualEnter set to 1 to
 * show both entries or 2 to show only the condition diagnosis.
 */
package com.rentafen.car_maintenance.data

data class AnnualEnter(
    val annualEnter: Int,   // 是否有车年报入口，1-同时展示，2-仅展示车况诊断-不展示爱车年报
    val vin: String,    // 用户vin
    val annualReportH5Url: String,  // 年报生成H5页面
    val userId: String,
    val imgUrl: String
)
