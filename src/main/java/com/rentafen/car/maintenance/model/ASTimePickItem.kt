package com.rentafen.car.maintenance.model

/**
 *  记录下用户时间选择的进度
 * */
class ASTimePickItem {
    /**
     * 当前选中时间
     */
    var currentChooseTime: String = ""

    /**
     * 当前选中日期
     */
    var currentChooseDate: String = ""

    /**
     * 当前显示时间
     */
    var currentShowTime: String = ""

    /**
     * 当前选择的年份
     */
    var currentChooseYear: Int = 0

    /**
     * 选中的周限号信息
     */
    var currentLimitCode: String = ""
}
