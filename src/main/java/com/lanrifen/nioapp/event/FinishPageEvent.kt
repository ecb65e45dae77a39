package com.lanrifen.nioapp.event

/**
 * 指定pageName开关闭当前页面事件
 */
data class FinishPageEvent(val pageName: String)
