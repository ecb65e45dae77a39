package com.rentafen.kt_framework2021.mvvm.listener

import android.view.View

/**
 * 多状态View回调
 */
interface MultipleStatusListener {

    /**
     * 多状态布局点击事件
     */
    fun multipleStatusClick(view: View)
}
