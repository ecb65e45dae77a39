package com.rentafen.car_maintenance.data.ui

/**
 * Entries are grouped by the prefixes T0 to T4.
 */
enum class CarControlItemType {
    // t0
    T0_CHARGING_GUN,// 充电枪
    T0_FLASH,// 闪灯
    /**
     * The meaning of this entry is still an open question in its own comment.
     */
    T0_BLUETOOTH_KEY_UNKNOWN,// 蓝牙钥匙位置？
    T0_DOOR_STATUS,// 车门状态（第一排）


    //====================
    // t1
    T1_DOOR_LOCK,// 门锁
    T1_CAR_WINDOW,// 车窗
    T1_TAIL_GATE,// 尾门
    T1_HONKING,// 鸣笛
    T1_SUNSHADE,// 遮阳帘

    //====================
    // t2
    T2_BATTERY_MANAGEMENT, // 电池管理
    T2_SPA_PARKING, // SPA泊车
    T2_VEHICLE_POSITION, // 车辆位置
    T2_SEND_DESTINATION_TO_CAR,// 发送目的地到车
    T2_AIR_CONDITIONING_CONTROL, // 空调远程控制
    T2_DISINFECTION_PURIFICATION, // 消毒净化
    T2_CAR_CONDITION_INQUIRY, // 车况查询
    T2_SEAT_BODY_FEELING, // 座椅体感
    T2_COCKPIT_THERMOSTATIC, // 座舱恒温
    T2_CAR_REFRIGERATOR, // 车载冰箱
    T2_STEERING_WHEEL_HEATING, // 方向盘加热
    T2_TIRE_PRESSURE_WARNING, // 轮胎压力预警

    //====================
    // t3
    T3_MAP_CHARGING,// 地图充电
    T3_I_CHARGE_PILE, // i充电桩
    T3_KEY_TO_SHARE, // 钥匙分享
    T3_SENTRY_MODEL, // 哨兵模式
    T3_BREAKDOWN_CALL, // 故障呼叫
    T3_MAKE_AN_APPOINTMENT_TO_MAINTENANCE, // 预约维保
    T3_CLOUD_PHOTO_ALBUM, // 云相册
    T3_USER_MANUAL, // 用户手册
    T3_EXPERIENCE_STORES, // 体验店
    T3_SERVICE_OUTLETS, // 服务网点
    T3_SERVICE_RIGHTS_INTERESTS, // 服务权益
    T3_ONLINE_CUSTOMER_SERVICE, // 在线客服

    //====================
    // t4
    T4_WARM_MODE,// 温和模式
    T4_ICE_MODE,// 冰酷模式
    T4_VENTILATION_MODE,// 通风模式
    T4_SKY_WINDOW,// 天窗控制
    T4_FRONT_CABIN,// 前备箱

}
