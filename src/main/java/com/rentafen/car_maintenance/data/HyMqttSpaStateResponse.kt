package com.rentafen.car_maintenance.data

/**
 * <code>
 * {
 * "cmd": "spa-state",
 * "uuid": "",
 * "spaId": "xxxx",
 * "reportTime": xxxxxx,
 * "PAS_SPA_WorkSt": 1, // 0: 无显示（完全选中）；1：自助泊车中（运动中）；2：全局(半自动状态)
 * "PAS_APASt": 1, // 0: 不可连接;1：待连接；2：未连接；5：完全选中
 * "PAS_APAQuitInd": 0, // 0：无故障；1：车速故障；2：档位故障；3：电池电压故障； 4：用户主动点击退出； 5：低速且转角大
 * 故障；6：I档故障
 * "BCS_VehSpd": 32, //车辆速度
 * "BCM_KeySt": “”, //钥匙状态
 * "SAS_SteeringAngle": “xxxx”, // 方向盘转角
 * "BMS_BattSocDisp": "”, // 车辆动力电池剩余电量百分比
 * "VCU_SPAWarnStauts": "”, // 预警音功能状态
 * "VCU_GearLvl": "”, // 档位（必须判断是否为驻车档）
 * "VCU_PlgConnSt": "”, // 充电动力组件接口充电连接信号（必须判断是否存在物理连接）
 * "VCU_VehRdySt": "”, // vcu是否允许起车（必须判断是否允许走车）
 * "TEL_NetworkSt": "”, // 网络状态
 * }
 * </code>
 */
class HyMqttSpaStateResponse(
    @Transient override val cmd: String,
    val spaId: String,
    val uuid: String,
    val reportTime: Long,
    val PAS_SPA_WorkSt: Double, //0: 无显示（完全选中）；1：自助泊车中（运动中）；2：全局(半自动状态)
    val PAS_APASt: Double, //0: 不可连接;1：待连接；2：未连接；5：完全选中
    val PAS_APAQuitInd: Double, //0: 无故障；1：车速故障；2：档位故障；3：电池电压故障； 4：用户主动点击退出； 5：低速且转角大 故障；6：I档故障
    val BCS_VehSpd: Double,       //车辆速度
    val BCM_KeySt: Double,        //钥匙状态
    val SAS_SteeringAngle: Double, // 方向盘转角
    val BMS_BattSocDisp: Double,       // 车辆动力电池剩余电量百分比
    val VCU_SPAWarnStauts: Double,         // 预警音功能状态
    val VCU_GearLvl: Double,              // 档位（必须判断是否为驻车档）
    val VCU_PlgConnSt: Double,            // 充电动力组件接口充电连接信号（必须判断是否存在物理连接）
    val VCU_VehRdySt: Double,              // vcu是否允许起车（必须判断是否允许走车）
    val TEL_NetworkSt: Double             // 网络状态
) : HyMqttMessageBody(cmd)
