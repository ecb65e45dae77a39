package com.lanrifen.common.bean

/**
 * 时间轴对象
 */
data class SimpleTimeAxisBean(var title: String?=null, var subTitle: String?=null, var rightText: String?=null, var status: Int=0)
