package com.dalviren.community.bean

/** The kinds of service order, with the tab title of each. */
enum class ServiceType(val type: Int, val typeName: String) {
    Whole(0, "全部"),
    Battery(1, "换电"),
    Maintenance(2, "维保"),
    Charge(3, "充电"),
    Other(4, "其他"),
}

/** One service order of the user, as the service order list shows it. */
data class ServiceOrderBean(
    val orderId: String? = null,
    val serviceType: Int = 0,
    val title: String? = null,
    val desc: String? = null,
    val tag: List<String>? = null,
    val createTime: String? = null,
    val statusString: String? = null,
)
