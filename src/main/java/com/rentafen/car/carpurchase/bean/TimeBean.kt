package com.rentafen.car.carpurchase.bean

/**
 * 售后预约可选的一天及当天时间段；ListBean.tag 为 "AM" 时属上午，statusCode 1 可约、0 已约满
 */
data class TimeBean(
    val date: String = "",
    val dayOfweek: String = "",
    val year: String = "",
    val list: List<ListBean> = emptyList(),
    var isChoose: Boolean = false,
) {
    /** 1: the day still has free slots, 0: the day is fully booked. */
    var statusCode: Int = 1

    data class ListBean(
        val time: String = "",
        val tag: String? = null,
        val statusCode: Int = 0,
        val limitCode: String? = null,
        var isChoose: Boolean = false,
    )
}
