package com.rentafen.car_maintenance.data.burial_point

/**
 * 埋点
 */
data class EcBurialPoint(
    val key: String,
    val phone: String,
    var connectionMethod: String = "", // 连接方式
    var connectionResults: Int = -1, // 连接结果
    var connectionFailMsg: String? = null, // 错误信息
    var connectionStartTime: Long? = null, // 开始时间
    var connectionEndTime: Long? = null, // 结束时间
    var useMirror: Boolean = false, // 命中蓝牙镜像搜索
    var useVm: Boolean = false, // 命中虚拟防丢器搜索
    var hasReport: Boolean = false, // 是否上报
)
