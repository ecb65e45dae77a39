package com.rentafen.car_maintenance.data

// 审核状态数据类
data class AuditStatus(
    val vin: String,
    val auditResult: String,
    val auditDesc: String,
    val auditMsg: String?
)
