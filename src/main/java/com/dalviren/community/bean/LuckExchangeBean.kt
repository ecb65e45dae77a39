/*
 * Mutable holder whose defaults (0, 0, null) allow building it with no arguments.
 */
package com.dalviren.community.bean

data class LuckExchangeBean(
    var jumpType: Int = 0,
    var type: Int = 0,
    var data: Any? = null
)
