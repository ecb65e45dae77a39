package com.rentafen.car_maintenance.data

/**
 * 简单的月报信息
 *
 * @property averageKwhPer100kmRankPercent 平均电耗（百公里）排名百分比
 * @property kwhRankTitle 电耗排名标题
 * @property mileRankPercent 行驶里程排名百分比
 * @property saveCarbonEmission 环保贡献
 */
data class MonthlyReportSimple(
        /**
         * 月份
         */
        val month: String?,
        val totalChargeCount: Int?,
        val totalChargeKwh: Number?,
        val totalMileage: Double?,

        /**
         * 平均电耗（百公里）排名百分比
         */
        val averageKwhPer100kmRankPercent: Double?,

        /**
         * 电耗排名标题
         */
        val kwhRankTitle: String?,
        /**
         * 行驶里程排名百分比
         */
        val mileRankPercent: Double?,
        /**
         * 环保贡献
         */
        val saveCarbonEmission: Double?
)
