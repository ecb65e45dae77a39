/*
 * Contract for a view that switches among status layouts, each with an optional message.
 */
package com.rentafen.kt_framework2021.mvvm.view

import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.listener.MultipleStatusListener

/**
 * 多状态View接口
 */
interface IMultipleStatusView {

    /**
     * 显示状态View
     */
    fun showStatusView(status: ViewStatus, msg: String? = null)

    /**
     * The listener is non-null here, so this method offers no way to unregister it.
     */
    fun setMultipleStatusListener(listener: MultipleStatusListener)
}
