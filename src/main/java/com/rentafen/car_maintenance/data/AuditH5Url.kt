package com.rentafen.car_maintenance.data

/**
 * 实名认证 H5 页面地址
 */
data class AuditH5Url(val url: String?)
