/*
 * Event record pairing an event type and interface name with an optional map of parameters of any
 * type.
 */
package com.lanrifen.common.bean

import java.util.HashMap

data class AppEventBean(
    val eventType: String? = null, // 事件类型
    val eventCode: String? = null, // 接口名字
    val eventParam: HashMap<String, Any>? = null
)
